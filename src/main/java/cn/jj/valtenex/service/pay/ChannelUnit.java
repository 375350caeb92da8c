/*
 * Plain holder of a single public int field, lbt, with no behaviour.
 */
package cn.jj.valtenex.service.pay;

public class ChannelUnit {
	public int lbt;
}
