/*
 * The two values ClientInfo.getUserType accepts, matched by exact, case-sensitive name.
 */
package cn.jj.valtenex.client.config;

public enum UserType {
	CommonUser, AbroadUser
}
