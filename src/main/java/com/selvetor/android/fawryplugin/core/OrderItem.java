/*
 * Describes one order line, with every value held as a string.
 */
package com.selvetor.android.fawryplugin.core;

import java.io.Serializable;

public interface OrderItem extends Serializable {
		
	public String getDescription();
	public String getCode();
	public String getPrice();
	public String getQuantity();
}
