/*
 * Static helpers that read device, network and telephony details through Android system services
 * and java.net, plus an IPv4 string-to-int conversion. The phone number, device id, subscriber id
 * and MAC address getters catch any exception and return an empty string instead.
 * getDisplayMetrics, getNetworkType and ipToInt let failures surface. getMacAddress falls back to
 * getWlanMacAddress, which scans the network interfaces for wlan0, when Wi-Fi reports the
 * placeholder address.
 */
package cn.jj.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class DeviceUtils {
	
	
	/**
	 * Returned as is by getCachedId; starts as an empty string.
	 */
	private static String cachedId = "";
	
	public static int ipToInt(String ipAddress) {
	    int result = 0;
	    try{
	        String[] ipAddressInArray = ipAddress.split("\\.");

	        byte[] ips = new byte[4];
	        ips[0] = (byte) (Integer.parseInt(ipAddressInArray[0]) & 0xFF);
	        ips[1] = (byte) (Integer.parseInt(ipAddressInArray[1]) & 0xFF);
	        ips[2] = (byte) (Integer.parseInt(ipAddressInArray[2]) & 0xFF);
	        ips[3] = (byte) (Integer.parseInt(ipAddressInArray[3]) & 0xFF);

	        // The mask after each shift removes sign extension, because bytes above 127 are
	        // negative once promoted to int.
	        result = (ips[3] & 0xFF) | (ips[2] << 8 & 0xFF00) | (ips[1] << 16 & 0xFF0000) | (ips[0] << 24 & 0xFF000000);

	        return result;
	    }catch(Exception e){
	        throw new IllegalArgumentException(ipAddress+" is invalid IP");
	    }
	}
	

	/**
	 * A null window service makes this throw.
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		DisplayMetrics metric = new DisplayMetrics();
		
		wm.getDefaultDisplay().getMetrics(metric);
		
		return metric;
	}


	public static String getLocalIpAddress() {

		List<String> addresses = getLocalIpAddresses();
		// Returns the first non-loopback IPv4 address in interface enumeration order, or an empty
		// string when there is none.
		return ( addresses.size() > 0 ) ? addresses.get(0) : "";
	}
	
	public static String getCachedId() {
		return cachedId;
	}


	/**
	 * Returns an empty string when the telephony service is missing, reports no number, or the
	 * call throws.
	 */
	public static String getPhoneNumber(Context context) {

		String phoneNumber = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if ( tm != null ) {
				phoneNumber = tm.getLine1Number();
				if ( phoneNumber == null ) {
					phoneNumber = "";
				}
			}
		} catch (Exception e) {}

		return phoneNumber;

	}


	/**
	 * Unlike getPhoneNumber this does not check the manager for null, but a null manager throws
	 * inside the try and still yields an empty string.
	 */
	public static String getDeviceId2(Context context) {

		String id = "";
		try {
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
			id = tm.getDeviceId(); 
			if (id == null) {
				id = "";
			}
			
		} catch (Exception e) {}
		
		return id;
	}


	/**
	 * Collects every non-loopback IPv4 address from all interfaces in enumeration order, skipping
	 * IPv6. Only the interface listing declares SocketException, so that failure returns an empty
	 * list.
	 */
	public static List<String> getLocalIpAddresses() {
		
	    List<String> local_address = new ArrayList<String>();
	    
	    try {
	    	for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	    		
	    		NetworkInterface networkInterface = en.nextElement();
	    		    			
	    		for (Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses(); enumIpAddress.hasMoreElements();) {
	    				
	    			InetAddress inetAddress = enumIpAddress.nextElement();
	    				
	    			if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
	    				local_address.add(inetAddress.getHostAddress().toString());
	    			}
	    		}
	    	}
	    } catch (SocketException ex) {
	    		ex.printStackTrace();
	    }
	    
	    return local_address;
	}
	
	public static String getManufacturer() {

		return Build.MANUFACTURER;
	}
	

	/**
	 * Same fallback pattern as getDeviceId2, reading the subscriber id instead.
	 */
	public static String getSubscriberId2(Context context) {

		String id = "";
		try {
			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
			id = tm.getSubscriberId(); 
			if (id == null) {
				id = "";
			}
		} catch (Exception e) {}
		
		return id;
	}
	

	public static String getProduct() {

		return Build.PRODUCT;
	}

	/**
	 * Returns the Wi-Fi connection's reported address, or "" when the Wi-Fi service or connection
	 * info is missing or something throws; the result can still be null if the system reports no
	 * address.
	 */
	public static String getMacAddress(Context context) {

		try {

			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			if (wifiManager != null) {

				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if ( wifiInfo != null ) {
					String macAddress = wifiInfo.getMacAddress();
					// placeholder address reported by newer systems; read the interface instead
					if ( "02:00:00:00:00:00".equalsIgnoreCase( macAddress ) ) {
						// The interface lookup returns "" when wlan0 is absent or has no hardware
						// address.
						macAddress = getWlanMacAddress();
					}

					return macAddress;
				}

			}
		} catch (Exception e) {}

		return "";
	}
	
	public static String getModel() {

		return Build.MODEL;
	}
	

	/**
	 * True only when an active network exists and reports itself connected; a missing service or
	 * no active network gives false.
	 */
	public static boolean isNetworkConnected(Context context) {

		ConnectivityManager connectMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectMgr != null) {

			NetworkInfo info = connectMgr.getActiveNetworkInfo();

			return (info != null) ? info.isConnected() : false;
		}
		return false;
	}
	

	/**
	 * Codes are 0 for not connected, 1 for Wi-Fi, 2, 3 and 4 for the listed mobile subtypes, and
	 * 100 for any other mobile subtype or connection type. Unlike isNetworkConnected, a null
	 * connectivity service throws here.
	 */
	public static int getNetworkType(Context context) {
		
		ConnectivityManager connectMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		
		if( info != null && info.isConnected() ) {
			if(info.getType() == ConnectivityManager.TYPE_WIFI) {
				return 1;
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
							
				switch(info.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
				{
					// 2G
					return 2;
				}
				
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				{
					// 3G
					return 3;
				}
				
				case TelephonyManager.NETWORK_TYPE_LTE:
				{
					// 4G
					return 4;
				}
				
				default:
					return 100;
				}
			}
		
		}
		else {
			return 0;
		}
		
		// Reached only by a connected network that is neither Wi-Fi nor mobile.
		return 100;
	}
	

	public static String getOsVersion() {

		return "Android " + Build.VERSION.RELEASE;
	}
	
	@TargetApi(9)
	public static String getSerial() {
		
		// Build.SERIAL exists from API 9, so older systems get an empty string; @TargetApi only
		// silences the lint check and does not guard at run time.
		if ( Build.VERSION.SDK_INT < 9 ) {
			return "";
		}
		
		return Build.SERIAL;
	}	
	
	/**
	 * Formats the first interface named wlan0 (case ignored) as lowercase colon-separated hex, for
	 * example bytes 0x0A, 0xFF as "0a:ff". Returns "" if wlan0 is absent, has no address, or
	 * enumeration throws.
	 */
	@TargetApi(9)
	private static String getWlanMacAddress() {

		try {

			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {

				if (!networkInterface.getName().equalsIgnoreCase("wlan0")) {
					continue;
				}

				byte[] rawAddress = networkInterface.getHardwareAddress();
				if (rawAddress == null) {
					return "";
				}

				StringBuilder addrBuilder = new StringBuilder();
				for (byte addrByte : rawAddress) {
					addrBuilder.append(String.format("%02x:", addrByte));
				}

				// Drops the trailing colon the loop leaves; an empty address array has nothing to
				// drop and yields "".
				if (addrBuilder.length() > 0) {
					addrBuilder.deleteCharAt(addrBuilder.length() - 1);
				}

				return addrBuilder.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}
}
