/*
 * Plain holder wrapping one ChannelUnit in a public field, with no logic.
 */
package cn.jj.valtenex.service.pay;

public class ChannelResult {
	public ChannelUnit unit;
}
