/*
 * Item is a list entry that pairs a display type with arbitrary data and a relative position, so
 * entries of different kinds can be mixed and sorted in one list. The shorter constructors default
 * moduleIndex to moduleType. compare orders entries by moduleIndex and then by moduleType, and
 * equals matches type, index and data together.
 */
package com.example.ilaw66lawyer.base.list;

import java.util.Comparator;

/**
 * 列表条目
 */
public class Item implements Comparator<Item> {
    public int moduleType;//条目展示的类型
    public Object data;//条目展示的数据
    public int moduleIndex;//用于记录条目的相对位置，涉及到排序功能

    public Item(int moduleType) {
        // With only a type given, the index equals the type and data stays null: Item(3) has type
        // 3, sits at position 3 and holds no data.
        this(moduleType, moduleType);
    }

    public Item(int moduleType, Object data) {
        // The position again defaults to the type, so Item(2, obj) sorts as if its index were 2.
        this(moduleType, moduleType, data);
    }

    public Item(int moduleType, int moduleIndex) {
        this(moduleType, moduleIndex, null);
    }

    public Item(int moduleType, int moduleIndex, Object data) {
        this.moduleType = moduleType;
        this.data = data;
        this.moduleIndex = moduleIndex;
    }

    /**
     * Copies all three fields from newItem into this object, so an existing Item can be updated in
     * place; a null argument leaves it unchanged.
     */
    public void fill(Item newItem) {
        if (newItem == null) {
            return;
        }
        moduleType = newItem.moduleType;
        data = newItem.data;
        moduleIndex = newItem.moduleIndex;
    }

    @Override
    public int compare(Item o1, Item o2) {
        //相对位置相同返回0，从小到大排列
        if ((o1.moduleType == o2.moduleType) && (o1.moduleIndex == o2.moduleIndex)) {
            return 0;
        }
        // The index decides first: indexes 1 and 2 give -1 whatever the types are. Types only
        // break a tie on equal indexes, because the case where both match has already returned 0.
        if (o1.moduleIndex != o2.moduleIndex) {
            return o1.moduleIndex < o2.moduleIndex ? -1 : 1;
        }
        return o1.moduleType < o2.moduleType ? -1 : 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Item) {
            Item item = (Item) obj;
            /**
             * 被重写的equals的比较规则：
             * 类型相同
             * 相对位置相同
             * data不为空，并且data相等
             */
            if ((moduleType == item.moduleType) &&//1、类型相同
                    (moduleIndex == item.moduleIndex)) {//2、相对位置相同
                if (data != null && item.data != null) {//3、data不为空，并且data相等
                    return data.equals(item.data);
                }
                /**
                 * 不满足, data都为空,返回true 否则返回false
                 */
                return (data == null) && (item.data == null);
            }
        }
        // Reached when obj is not an Item, or when type or index differ; identity comparison then
        // gives false in both cases.
        return super.equals(obj);
    }
}
