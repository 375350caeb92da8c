/*
 * Acts as one shared bridge between the game and Android services. It starts helper activities for
 * purchase, exit and update, runs payment and crash-dump upload on new threads, and builds device,
 * version, network and CPU strings for callers. The static blActivity must be set through
 * setBLActivity before nearly any method runs, because every intent, dialog, system service and
 * package lookup goes through it. Updates take two steps: checkAppVersion stores the server reply
 * in the static updateInfo, and UpdateApkActivity later calls updateApk_, which reads it and shows
 * the download dialog. Work that touches the UI is posted to mainHandler.
 */
package cn.jj.Bubble;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.UUID;

public class PayCenter {
	/**
	 * Created on the first instance() call and reused for the life of the process.
	 */
	private static PayCenter sInstance = null;
    /**
     * Context for every intent, dialog, system service and package lookup; the static entry points
     * read it directly, so it must be set before they run.
     */
    static AppActivity blActivity = null;
    /**
     * Set by UpdateApkActivity while its flow runs and cleared in its onDestroy; a non-null value
     * tells onStart the flow already ran.
     */
    private Activity payActivity;
    
    static PowerManager.WakeLock wakeLock = null;
    /**
     * Written before a WakeLockRunnable is posted, so that runnable can read the requested state
     * on the main thread.
     */
    static boolean idleTimerDisabled = false;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * calls the static entry points.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the purchase request from startIAPay until PayActivity returns and onPayActivityOk
     * reads it; a second startIAPay before then replaces it.
     */
    private Hashtable payParams;
    private final int modeOne = 1;
    private final int modeTwo = 2;
    String transactionId;
    /**
     * A PayResultHandler built around this instance; it is created once, because the singleton is
     * built once.
     */
    Handler handler;

    /**
     * Private, so the only instance comes from instance().
     */
    private PayCenter() {
        handler = new PayResultHandler (this);
    }

    /**
     * The first call builds the PayCenter and its handler, and later calls return that same
     * object.
     */
    public static PayCenter instance() {
        if (sInstance == null) {
        	sInstance = new PayCenter();
        }
        return sInstance;
    }
    
    public AppActivity getBLActivity() {
        return blActivity;
    }

    public void setBLActivity(AppActivity blActivity) {
        // Writes the static field, so the value is shared across the process rather than held per
        // instance.
        PayCenter.blActivity = blActivity;
    }
    
    public Activity getPayActivity() {
    	return payActivity;
    }
    
    public void setPayActivity(Activity payActivity) {
    	this.payActivity = payActivity;
    }
    
    public static void deleteFile(String filePath) {
    	instance().removeFile(filePath);
    }

    // 内购
    public void startIAPay(Hashtable params) {
        this.payParams = params;
        // Request code 998 is also used by quitGame and updateApk.
        Intent iIntent = new Intent(blActivity, PayActivity. class);
        blActivity.startActivityForResult(iIntent, 998);
    }

    /**
     * Runs after PayActivity succeeds and reads the parameters startIAPay stored, so startIAPay
     * must have run first and transactionId and signinfo must both be present. When both are
     * non-empty, a PayTask runs on a new thread. Otherwise event 500 is sent at once on the
     * caller's thread.
     */
    public void onPayActivityOk() {
        Integer feeType = (Integer) payParams.get("feetype");
        String feeName = (String) payParams.get("feename");
        String feeTip = (String) payParams.get("tip");
        Integer price = (Integer) payParams.get("price");

        String.valueOf(price);
        
        transactionId = (String)payParams.get("transactionId");
        String signInfo = (String)payParams.get("signinfo");
        // Example: transactionId "abc" with an empty signinfo takes the else branch and starts no
        // thread.
        if (!transactionId.isEmpty() && !signInfo.isEmpty()) {
        	PayTask payTask = new PayTask(this, signInfo);
            Thread payThread = new Thread(payTask);
            payThread.start();
        } else {
        	Hashtable response = new Hashtable();
        	// The failure result is the state key set to the text "0", delivered to event 500
        	// listeners synchronously.
        	response.put(Utils.STATE_KEY, String.valueOf(0));
            EventCenter.notifyListeners(500, response);
        }
    }

    /**
     * 删除指定路径的文件
     * @param filePath 文件路径
     */
    private void removeFile(String filePath) {
        File file = new File(filePath);
        // A missing file is skipped silently, and the result of delete is not checked.
        if (file.exists()) {
            file.delete();
        }
    }

    public static String getPromoterString() {
        return readPromoterMeta();
    }

    public static String getDeviceModel() {
        // Example: model "X1" on SDK 19 with release "4.4" gives "X1,19,4.4".
        return Build.MODEL + "," + Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
    }
    
    public static String getDeviceInfo() {
        return instance().buildDeviceInfo();
    }

    /**
     * Joins the telephony device ID and the model with no separator, so ID "123" and model "X1"
     * give "123X1".
     */
    private String buildDeviceInfo() {
        TelephonyManager tm = (TelephonyManager) blActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        String model = Build.MODEL;
        return imei + model;
    }
    
    /**
     * The mail subject comes from title, while subject only labels the chooser. The body and
     * subject extras are added only when non-null.
     */
    private void sendEmailIntent(String fromTitle, String toEmail, String title, String message, String subject) {
        Intent emailIntent= new Intent(android.content.Intent.ACTION_SEND);
        String []tos = {toEmail};
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
        if (message != null) {
        	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
        }
        
        if (title != null) {
        	emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        }
        // Setting message/rfc822 limits the chooser to apps that handle mail.
        emailIntent.setType("message/rfc822");
        emailIntent = Intent.createChooser(emailIntent, subject);
        blActivity.startActivity(emailIntent);
    }
    
    public static void sendEmail(String fromTitle, String toEmail, String title, String message, String subject) {
        instance().sendEmailIntent(fromTitle, toEmail, title, message, subject);
    }
    
    /**
     * Uri.parse does no validation, so the app that opens the link depends only on the URL's
     * scheme.
     */
    private void openUrl(String url) {
        Intent viewIntent = new Intent(); 
        viewIntent.setAction(Intent.ACTION_VIEW); 
        viewIntent.setData(Uri.parse(url)); 
        blActivity.startActivity(viewIntent);
    }
    
    public static void openWebBrowser(String url) {
        instance().openUrl(url);
    }

    public static void directQuitGame() {
        // Finishes the activity and then kills the process at once, so no later lifecycle callback
        // can be relied on.
        blActivity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    public static void quitGame() {
        // Hands exit to ExitApkActivity instead of building a dialog on the caller's thread;
        // quitGame_ is the dialog form and needs the UI thread.
        Intent iIntent = new Intent(blActivity, ExitApkActivity. class);
        blActivity.startActivityForResult(iIntent, 998);
    }
    
    public void quitGame_() {
        // OK and Cancel are handled by ExitClickListener and NoOpClickListener, both bound to this
        // instance; AlertDialog has to be shown from the UI thread.
        new AlertDialog.Builder(blActivity).setTitle(R.string.exit).setIcon(R.drawable.icon).setMessage(R.string.exit_game_msg)
        .setPositiveButton(R.string.ok, new ExitClickListener(PayCenter.this)).setNegativeButton(R.string.cancel, new NoOpClickListener(PayCenter.this)).show(); 
    }
    
    public static void moreGames() {
        instance().showMoreGames();
    }
    
    private void showMoreGames() {
    }

    /**
     * 更新
     */
    public static void updateApk() {
        // Defers to UpdateApkActivity, whose onStart calls updateApk_ on the UI thread.
        Intent iIntent = new Intent(blActivity, UpdateApkActivity. class);
        blActivity.startActivityForResult(iIntent, 998);
    }
    
    /**
     * 更新
     */
    public void updateApk_() {
        // Reads the table that checkAppVersion stored. When it is absent, or its URL or hash is
        // empty, the download status is set to -3 and no dialog appears.
        if (updateInfo == null) {
            EventCenter.setDownloadStatus(-3);
            return;
        }

        // updateInfo must hold the Comment, FileURL, HashCode and Compulsory keys; only empty
        // values are handled here.
        String comment = updateInfo.get("Comment").toString();
        if (comment == null || comment.isEmpty()) {
            comment = "";
        }

        final String downloadUrl = updateInfo.get("FileURL").toString();
        if (downloadUrl == null || downloadUrl.isEmpty()) {
            EventCenter.setDownloadStatus(-3);
            return;
        }

        final String md5 = updateInfo.get("HashCode").toString();
        if (md5 == null || md5.isEmpty()) {
            EventCenter.setDownloadStatus(-3);
            return;
        }

        // Compulsory "1", in any case, shows only OK. Any other value adds Cancel and uses the
        // retrying listener for OK. Neither dialog can be dismissed by back or an outside tap.
        boolean compulsory = updateInfo.get("Compulsory").toString().equalsIgnoreCase("1");
        if (compulsory) {
            new AlertDialog.Builder(blActivity)
                    .setTitle(R.string.update_apk_title)
                    .setIcon(R.drawable.icon)
                    .setMessage(comment)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DownloadClickListener(PayCenter.this, downloadUrl, md5)).show();
        } else {
            new AlertDialog.Builder(blActivity)
                    .setTitle(R.string.update_apk_title)
                    .setIcon(R.drawable.icon)
                    .setMessage(comment)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new RetryDownloadClickListener(PayCenter.this, downloadUrl, md5))
                    .setNegativeButton(R.string.cancel, new CancelDownloadClickListener(PayCenter.this)).show();
        }
    }

    /**
     * Installs a copy downloaded earlier instead of fetching again. The file name is the last
     * segment of the URL path, looked up under the jjBubble folder that Utils.buildFilePath
     * resolves. Example: "dl/game.apk" gives "game.apk", while a URL with no slash, or only a
     * leading one, returns false. The installer starts only when the file's MD5 equals md5 and
     * isOwnPackage accepts it.
     */
    final boolean installCachedApk(String downloadUrl, String md5) {
        int pos = downloadUrl.lastIndexOf("/");
        if (pos <= 0) {
            return false;
        }

        String fileName = downloadUrl.substring(pos + 1);
        String filePath = Utils.buildFilePath(blActivity, "/jjBubble/", fileName);
        File tempFile = new File(filePath);
        if (tempFile.exists()) {
            String cacheMd5 = Utils.fileMd5(tempFile.getAbsolutePath());
            // The hash is checked first, so the archive is parsed for its signature only when the
            // hash already matches.
            if (cacheMd5.equals(md5) && isOwnPackage(blActivity, tempFile)) {
                Uri uri = Uri.fromFile(tempFile);
                Intent intent = new Intent();
                // NEW_TASK lets the package installer start as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                blActivity.startActivity(intent);

                return true;
            }

            // A cached file that fails either check is deleted so the next download starts fresh;
            // errors in the delete are ignored and the method still returns false.
            try {
                tempFile.delete();
            } catch (Exception e) { }
        }

        return false;
    }

    // The update reply names both the file and its hash, so a package is offered only when it is
    // this app, signed with this app's certificate.
    static boolean isOwnPackage(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo returns null for a file that is not a readable package, which
        // yields false.
        PackageInfo info = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        try {
            // Arrays.equals compares the whole signature arrays, so both the count and the order
            // must match the installed app's.
            return info != null && context.getPackageName().equals(info.packageName) && Arrays.equals(info.signatures,
                    pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Written by checkAppVersion and read by updateApk_. It stays null until a check succeeds and
     * goes back to null when a later check fails.
     */
    private static Hashtable updateInfo = null;

    public static Hashtable checkAppVersion() {
        // Runs the request on the caller's thread, stores the result for updateApk_ and returns
        // it; the result is null on any failure.
        updateInfo = instance().requestUpdateInfo();
        return updateInfo;
    }

    /**
     * Gathers the screen size, version code, network class, operator label and promoter meta, then
     * sends them with device identifiers through Utils.postUpdateRequest. Returns null when the
     * promoter is empty, when the reply is "-1", or when the package lookup fails. Otherwise
     * Utils.parseUpdateInfo builds the table from the version code and the reply body.
     */
    private Hashtable requestUpdateInfo() {
        TelephonyManager tm = (TelephonyManager) blActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        int screenWidth = 0;
        int screenHeight = 0;
        Display display = blActivity.getWindowManager().getDefaultDisplay();
        
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        PackageManager pm = blActivity.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(blActivity.getPackageName(), 0);
            String curVer = String.valueOf(info.versionCode);

            String net = getNetworkType();

            int mobileType = Reachability.getMobileType();
            String operator;
            // Reachability codes 1 to 3 map to fixed operator labels; any other code, 0 included,
            // becomes "unknow".
            if (mobileType == 1) {
                operator = "CMCC";
            } else if (mobileType == 2) {
                operator = "Unicom";
            } else if (mobileType == 3) {
                operator = "Telcom";
            } else {
                operator = "unknow";
            }

            String md5Promoter = readPromoterMeta();
            // An empty promoter ends the check before any network call is made.
            if (md5Promoter == null || md5Promoter.isEmpty()) {
                return null;
            }

            String requestUrl = "http://update.example/mobile/lua/update.php" + "?screen=" + String.valueOf(screenWidth) + "x" + String.valueOf(screenHeight) +
                    "&imei=" + deviceId +
                    "&promoter=" + md5Promoter +
                    "&gameid=" + "600036" +
                    "&platform=" + "android" +
                    "&net=" + net +
                    "&operator=" + operator;
            // The last argument is an MD5 of the game ID, promoter, version code and device ID
            // joined by "%", for example "600036%p%12%id".
            String body = Utils.postUpdateRequest(requestUrl, curVer, Build.MODEL, Build.VERSION.RELEASE,
                    tm.getSubscriberId(), tm.getSimSerialNumber(), getCpuArch(),
                    ((WifiManager) blActivity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress(), "0",
                    Utils.md5("600036" + "%" + md5Promoter + "%" + curVer + "%" + deviceId));
            // A reply of exactly "-1" means there is no update information.
            if (body.equals("-1")) {
                return null;
            }

            return Utils.parseUpdateInfo(curVer, body);
        } catch (PackageManager. NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getVersion() {
        return instance().readOsRelease();
    }

    private String readOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getGameVersion() {
        return instance().getGameVersionName();
    }

    private String getGameVersionName() {
        // Falls back to "1.0.0" only when the package lookup fails.
        String ver = "1.0.0"; 
        PackageManager pm = blActivity.getPackageManager();
        try {
        	PackageInfo info = pm.getPackageInfo(blActivity.getPackageName(), 0);
            ver = info.versionName;
        } catch (PackageManager. NameNotFoundException e) {
        }
        return ver; 
    }

    public static String getSystemVersion() {
        return instance().readSystemVersion();
    }

    private String readSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getGameVersionCode() {
        return instance().readGameVersionCode();
    }

    private int readGameVersionCode() {
        // Falls back to 1 only when the package lookup fails.
        int ver = 1;
        PackageManager pm = blActivity.getPackageManager();
        try {
        	PackageInfo info = pm.getPackageInfo(blActivity.getPackageName(), 0);
            ver = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) { }

        return ver;
    }

    /**
     * Returns an empty string when no network is connected, and also for connected types other
     * than Wi-Fi and mobile. Mobile subtypes map to 2G, 3G or 4G, and subtypes the switch does not
     * list are matched by name.
     */
    private String getNetworkType() {
    	String networkClass = "";
    	ConnectivityManager connectivityManager = (ConnectivityManager)blActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    	if (info != null&&info.isConnected()) {
	    	if (info.getType() == ConnectivityManager.TYPE_WIFI) {
	    		networkClass =  "WIFI";
	    	} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
	    		String subTypeName = info.getSubtypeName();
	    		switch (info.getSubtype()) {
	            // 2G网络
	            case TelephonyManager.NETWORK_TYPE_GPRS: 
	            case TelephonyManager.NETWORK_TYPE_EDGE:
	            case TelephonyManager.NETWORK_TYPE_CDMA:
	            case TelephonyManager.NETWORK_TYPE_1xRTT:
	            case TelephonyManager.NETWORK_TYPE_IDEN:
	                networkClass =  "2G";
	                break;
	            
	            // 3G网络
	            case TelephonyManager.NETWORK_TYPE_UMTS:
	            case TelephonyManager.NETWORK_TYPE_EVDO_0:
	            case TelephonyManager.NETWORK_TYPE_EVDO_A:
	            case TelephonyManager.NETWORK_TYPE_HSDPA:
	            case TelephonyManager.NETWORK_TYPE_HSUPA:
	            case TelephonyManager.NETWORK_TYPE_HSPA:
	            case TelephonyManager.NETWORK_TYPE_EVDO_B:
	            case TelephonyManager.NETWORK_TYPE_EHRPD:
	            case TelephonyManager.NETWORK_TYPE_HSPAP:
	            	networkClass =  "3G";
	            	break;
	            
	            // 4G网络
	            case TelephonyManager.NETWORK_TYPE_LTE:
	            	networkClass =  "4G";
	            	break;
	            
	            // 各个运营商的不同类型
	            default:
	                // The name match ignores case, so "wcdma" also counts as 3G. Any other name
	                // gives "unknow".
	                if (subTypeName.equalsIgnoreCase("TD-SCDMA")
	                        || subTypeName.equalsIgnoreCase("WCDMA")
	                        || subTypeName.equalsIgnoreCase("CDMA2000")) {
	                	networkClass =  "3G";
	                } else {
	                	networkClass =  "unknow";
	                }
	        	}
	    	}
    	}
    	
    	return networkClass;
    }
   
	/**
	 * Takes the architecture from the first family found in the cpuinfo text, then appends the
	 * first floating-point feature found. Example: text with "ARMv7" and "neon" gives
	 * "armv7_neon", and text naming no known family returns "unknown" with no suffix.
	 */
	private String getCpuArch() {
		String type = readCpuInfo();
		String arch = "unknown";

		if (type.contains("ARMv5")) {
			arch = "armv5";
		} else if (type.contains("ARMv6")) {
			arch = "armv6";
		} else if (type.contains("ARMv7")) {
			arch = "armv7";
		} else if (type.contains("Intel")) {
			arch = "x86";
		} else {
			return arch;
		}

		// Features are tried in the order neon, vfpv3, vfp, so text listing both neon and vfpv3
		// gets "_neon".
		if (type.contains("neon")) {
			arch = arch + "_neon";
		} else if (type.contains("vfpv3")) {
			arch = arch + "_vfpv3";
		} else if (type.contains(" vfp")) {
			arch = arch + "_vfp";
		} else {
			arch = arch + "_none";
		}
		
		return arch;
	}
	
	// reads the first 1024 bytes of /proc/cpuinfo, cut at the first NUL
	private String readCpuInfo() {
		String result;
		try {
			byte[] buffer = new byte[1024];
			RandomAccessFile cpuInfo = new RandomAccessFile("/proc/cpuinfo", "r");
			// A single read of at most 1024 bytes, so features listed past that point are not
			// seen.
			cpuInfo.read(buffer);
			cpuInfo.close();
			// Buffer bytes the read did not fill stay zero, so cutting at the first NUL removes
			// them.
			result = new String(buffer);
			int end = result.indexOf(0);
			if (end != -1) {
				result = result.substring(0, end);
			}
		} catch (IOException ex) {
			result = "";
			ex.printStackTrace();
		}
		return result;
	}
		
    /**
     * Builds a device ID from an MD5 over the IMEI, a 15-character string, the Android ID and the
     * Wi-Fi and Bluetooth MACs, printed as 32 uppercase hex digits. Any exception, including an
     * unset blActivity, falls back to a random UUID, which differs on every call.
     */
    private static String getHashedDeviceId() {
    	String id = new String();
    	try {
    		TelephonyManager tm = (TelephonyManager)blActivity.getSystemService(Context.TELEPHONY_SERVICE);
    		String uniqueId = tm.getDeviceId(); // 15 digits
    		
    		// "35" is followed by the last digit of each of 13 Build field lengths: a BRAND of
    		// length 6 adds "6", and one of length 12 adds "2".
    		String serieNO = "35" +
    						 Build.BOARD.length() % 10 +
					 		 Build.BRAND.length() % 10 +
					 		 Build.CPU_ABI.length() % 10 +
					 		 Build.DEVICE.length() % 10 +
					 		 Build.DISPLAY.length() % 10 +
					 		 Build.HOST.length() % 10 +
					 		 Build.ID.length() % 10 +
					 		 Build.MANUFACTURER.length() % 10 +
					 		 Build.MODEL.length() % 10 +
					 		 Build.PRODUCT.length() % 10 +
					 		 Build.TAGS.length() % 10 +
					 		 Build.TYPE.length() % 10 +
					 		 Build.USER.length() % 10 ; // 15 digits
    		
    		String androidId = Settings.Secure.getString(blActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    		
    		String mac_ = "";
    		String bluetooth_mac_ = "";
    		WifiManager wifi = (WifiManager)blActivity.getSystemService(Context.WIFI_SERVICE);
    		mac_ = wifi.getConnectionInfo().getMacAddress();
    		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
    		bluetooth_mac_ = bluetooth != null ? bluetooth.getAddress() : ""; 
    		
    		String macStr_ = mac_ + bluetooth_mac_;
    		String combineData =  uniqueId + serieNO + androidId + macStr_;
    		
    		MessageDigest m = MessageDigest.getInstance("MD5");  
    		m.update(combineData.getBytes(), 0, combineData.length());  
    		byte[] p = m.digest();
    		
    		for (int i = 0; i < p.length; ++i){
    			// Masking turns the signed byte into 0 to 255. Values up to 15 get a leading zero
    			// so every byte gives two digits; for example, 10 becomes "0a".
    			int b = (0xFF & p[i]);
    			// if it is a single digit, make sure it have 0 in front
    			if (b <= 0xF)
    				id += "0";  
    			id += Integer.toHexString(b); // hex string
    		}
    		
    		id = id.toUpperCase();
    		
		} catch (Exception e) {
			id = UUID.randomUUID().toString();
		}
		
		return id;
    }
    
    /**
     * Prefers the telephony device ID. An empty, "unknown" or all-zero ID such as
     * "000000000000000", an unset activity or any exception switches to the hashed ID with the
     * suffix "_android".
     */
    public static String getIMEI() {
        String imei = new String();
        try {
            if (PayCenter.blActivity != null) {
                TelephonyManager tm = (TelephonyManager) blActivity.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
                if (imei.isEmpty() || imei.equalsIgnoreCase("unknown") || imei.matches("[0]+")) {
                    imei = getHashedDeviceId() + "_android";
                }
            } else {
                imei = getHashedDeviceId() + "_android";
            }
        } catch (Exception e) {
            imei = getHashedDeviceId() + "_android";
        }

        return imei;
    }

    /**
     * Checks only the last three octets, in either separator style and ignoring case; for example,
     * "02:00:00:00:00:00" counts as zero.
     */
    private static boolean isZeroMac(String mac) {
        if (mac.toLowerCase().endsWith("00-00-00") || mac.toLowerCase().endsWith("00:00:00")) {
            return true;
        }

        return false;
    }

    /**
     * Tries eth1 and then wlan0, and writes the hardware address as colon-separated uppercase hex.
     * With neither interface, or on any exception, it returns "android_" plus the hashed ID.
     */
    private static String getEthernetMac() {
        NetworkInterface iface;
    	String retMac = new String();
    	try {
            StringBuffer sbMacString = new StringBuffer();
            iface = NetworkInterface.getByName("eth1");
            if (iface == null) {
            	iface = NetworkInterface.getByName("wlan0");
            }
            
            if (iface != null) {
                byte[] mac = iface.getHardwareAddress();
                for (byte b : mac) {
                    sbMacString.append(String.format("%02X:", b));
                }

                // Drops the colon the loop leaves at the end; the string stays empty when the
                // address has no bytes.
                if (sbMacString.length() > 0) {
                    sbMacString.deleteCharAt(sbMacString.length() - 1);
                }
                
                retMac = sbMacString.toString();
            } else {
                retMac = "android_" + getHashedDeviceId();
            }
    	} catch (Exception e) {
            retMac = "android_" + getHashedDeviceId();
    	}
    	
    	return retMac;
    }

    /**
     * Prefers the Wi-Fi MAC, then the address from getEthernetMac, then "android_" plus the hashed
     * ID. The last case is reached when both addresses end in zero octets, when the activity is
     * unset, or when any step throws.
     */
    public static String getMacAddr() {
        String retMac = new String();
        try {
            if (PayCenter.blActivity != null) {
                String wifiMac = ((WifiManager) blActivity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
                String ethernetMac = getEthernetMac();

                if (!isZeroMac(wifiMac)) {
                    retMac = wifiMac;
                } else {
                    if (!isZeroMac(ethernetMac)) {
                        retMac = ethernetMac;
                    } else {
                        retMac = "android_" + getHashedDeviceId();
                    }
                }
            } else {
                retMac = "android_" + getHashedDeviceId();
            }
        } catch (Exception e) {
            retMac = "android_" + getHashedDeviceId();
        }

        return retMac;
    }

    final boolean isDumpFile(String filePath) {
    	// Ignores case, so "crash.DMP" matches.
    	return filePath.toLowerCase().endsWith(".dmp");
    }
    
    /**
     * Kept on the instance for CoreDumpUploadTask, which is given only this PayCenter; each
     * uploadDumpTask call replaces it.
     */
    Hashtable dumpParams; 
    public void uploadDumpTask(Hashtable params) {
    	dumpParams = params;
    	CoreDumpUploadTask coreDumpUploadTask = new CoreDumpUploadTask(PayCenter.this);
        Thread uploadDumpThread = new Thread(coreDumpUploadTask);
        uploadDumpThread.start();
    }
    
    public static void getBarcodeInfo() {
    	StartCaptureTask startCaptureTask = new StartCaptureTask();
        // Posting to mainHandler lets this be called from any thread while the capture task runs
        // on the UI thread.
        mainHandler.post(startCaptureTask);
    }

    public static void setIdleTimerDisabled(boolean disable) {
        // The flag is set before the post, so the runnable sees the newest value when it runs.
        PayCenter.idleTimerDisabled = disable;

        mainHandler.post(new WakeLockRunnable());
    }
	
	/**
	 * Reads JJMATCH_PROMOTER from the manifest metadata, first as a string and, when that is null,
	 * as an int turned into text. A missing key therefore gives "0". The result is empty only when
	 * the package lookup fails.
	 */
	private static String readPromoterMeta() {
        PackageManager pm = blActivity.getPackageManager();
        String md5Promoter = ""; 
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(blActivity.getPackageName(), PackageManager.GET_META_DATA);
            md5Promoter = appInfo.metaData.getString("JJMATCH_PROMOTER");
            if (md5Promoter == null) {
                md5Promoter = String.valueOf(appInfo.metaData.getInt("JJMATCH_PROMOTER"));
            }
        } catch (PackageManager. NameNotFoundException e) {
        	md5Promoter = "";
        	e.printStackTrace();
        }
        return md5Promoter; 
	}

    public static void writeURLToPasteboard(String url) {
        // ClipCopyTask carries the URL to the main thread, where the copy happens.
        ClipCopyTask clipCopyTask = new ClipCopyTask(url);
        mainHandler.post(clipCopyTask);
    }
}
