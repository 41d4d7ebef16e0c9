/*
 * Serializes the given JSON object to text once, at construction, and returns that string.
 */
package com.zalvotor.tracking.order;

import org.json.JSONObject;

public class Order {

    private final String order;

    public Order(JSONObject order) {
        this.order = order.toString();
    }

    public String getOrder() {
        return order;
    }
}
