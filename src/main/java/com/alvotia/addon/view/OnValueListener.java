/*
 * Callback that hands a changed integer value to its implementer.
 */
package com.alvotia.addon.view;

public interface OnValueListener
{
	public void onValueChanged(int value);
}
