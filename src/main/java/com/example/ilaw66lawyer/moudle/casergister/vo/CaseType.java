/*
 * Describes a case type for the case-register screens: a named, typed category holding a list of
 * Detail sub-types, each an Item built with a module type and carrying a colour and a selection
 * flag. Both toString methods only format fields for logging.
 */
package com.example.ilaw66lawyer.moudle.casergister.vo;

import com.example.ilaw66lawyer.base.list.Item;

import java.util.ArrayList;

  public class CaseType {
    public String name;
    public String type;
    public ArrayList<Detail> children;

    @Override
    public String toString() {
        return "CaseType{" +
                "children=" + children +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    public static   class Detail extends Item{

        public String color;
        public  String name;
        public String type;
        public  boolean  isSelected;
        /**
         * moduleType goes straight to the Item constructor; isSelected is left out of toString.
         */
        public Detail(int moduleType) {
            super(moduleType);
        }


        @Override
        public String toString() {
            return "Detail{" +
                    "color='" + color + '\'' +
                    ", name='" + name + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }
  }
