/*
 * Represents an amount of money held internally in fen (1 yuan = 100 fen) as a BigDecimal. Factory
 * methods convert on the way in, valueOf methods on the way out, and each arithmetic method
 * returns a new instance rather than changing this one.
 */
package com.pelritec.sdk.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Locale;

public class PelriTecMoney implements Serializable {
	public BigDecimal amount;

	public PelriTecMoney(BigDecimal amountInRMBFen) {
		this.amount = amountInRMBFen;
	}

	public static PelriTecMoney createFromRMBFen(BigDecimal amountInRMBFen) {
		return new PelriTecMoney(amountInRMBFen);
	}

	public static PelriTecMoney createFromRMBYuan(BigDecimal amountInRMBYuan) {
		// Example: 12.5 yuan becomes 1250.0 fen.
		return new PelriTecMoney(amountInRMBYuan.multiply(new BigDecimal(100)));
	}

	public PelriTecMoney divide(BigDecimal val) {
		// A quotient that does not terminate, e.g. 100 / 3, is rounded to 34 digits.
		return new PelriTecMoney(amount.divide(val, MathContext.DECIMAL128));
	}

	public PelriTecMoney multiply(BigDecimal val) {
		return new PelriTecMoney(amount.multiply(val));
	}

	public PelriTecMoney substract(BigDecimal val) {
		return new PelriTecMoney(amount.subtract(val));
	}

	public BigDecimal valueOfRMBFen() {
		return amount;
	}

	public BigDecimal valueOfRMBYuan() {
		// Dividing by 100 always terminates, so this plain divide cannot fail for a
		// non-terminating quotient.
		return amount.divide(new BigDecimal(100));
	}
	/**
	 * 获取人民币的值
	 */
	public String valueOfRMBYuanAsFloatString() {
		// Goes through float and Locale.CHINA, giving a dot separator and two decimals: 1250 fen
		// gives 12.5, formatted as "12.50".
		return String.format(Locale.CHINA, "%.2f", valueOfRMBYuan().floatValue());
	}
	/**
	 * 两个金额相除
	 * 
	 * @param divisor
	 * @return
	 */
	public BigDecimal divide(PelriTecMoney divisor) {
		MathContext mc = new MathContext(2, RoundingMode.HALF_DOWN);//保留2位有效数字
		// Example: 125 / 1000 = 0.125 rounds with HALF_DOWN to 0.12; 100 / 3 gives 33.
		return amount.divide(divisor.amount, mc);
	}
}
