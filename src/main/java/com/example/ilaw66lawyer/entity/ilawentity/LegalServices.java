package com.example.ilaw66lawyer.entity.ilawentity;

/**
 * @描述: 法律服务数据实体类
 */
public class LegalServices {
    public int mark;
    public int id;  //id
    public int state;  //状态
    /**
     * Private and exposed only through getPrice, so callers never see the fraction.
     */
    private float price;  //价格
    public String type; // 法律服务类型
    public String typeStr;  //该 type 对应的文字描述
    public float discount;  //折扣

    // 价格按整数返回，小数部分被舍去
    public int getPrice() {
        // The cast truncates toward zero: 99.9 gives 99 and -1.5 gives -1.
        return (int)price;
    }
}
