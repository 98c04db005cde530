/*
 * Wraps a BigDecimal amount as a price and stores it without any checks.
 */
package com.pelritec.internal;

import java.math.BigDecimal;

/**
 * 表示价格
 */
public class Money
{

    public BigDecimal amount;

    public Money(BigDecimal amount)
    {
        this.amount = amount;
    }

}
