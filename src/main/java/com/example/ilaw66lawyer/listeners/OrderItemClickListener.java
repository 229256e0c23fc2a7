/*
 * Item-click callback that passes the whole Order object rather than an index.
 */
package com.example.ilaw66lawyer.listeners;

import com.example.ilaw66lawyer.entity.ilawentity.Order;

public interface OrderItemClickListener {
    void onItemClick(Order order);
}
