/*
 * Brand model with no fields of its own beyond those it inherits from DoObject.
 */
package com.torlarex.base_lib.model.main;

import com.torlarex.base_lib.model.general.DoObject;

/**
 * 商品品牌
 */
public class Brand extends DoObject {

    public Brand() {
    }
}
