/*
 * Background job that looks for a crash dump in the jjBubble folder under the Cocos2d-x writable
 * path. It compresses that dump with CoreDumpUploader.zipWithChecksum and posts it with
 * PayCenter's dumpParams. At most one dump is handled per run. Network, file and JSON errors are
 * only printed.
 */
package cn.jj.Bubble;

import java.io.File;
import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;

class CoreDumpUploadTask implements Runnable {
    final PayCenter center;
    CoreDumpUploadTask(PayCenter center) {
        this.center = center;
    }
    public void run() {
        try {
            String sdDir = Cocos2dxHelper.getCocos2dxWritablePath();
            // This keeps exactly one separator between the base path and the folder name:
            // "/data/x" becomes "/data/x/jjBubble", and "/data/x/" becomes the same.
            if (!sdDir.endsWith("/")) {
                sdDir += File.separator + "jjBubble";
            } else {
                sdDir += "jjBubble";
            }

            File dumpDir = new File(sdDir);
            if (!dumpDir.exists()) {
                return;
            }

            File[] dumpFiles = dumpDir.listFiles();
            if (dumpFiles == null)
                return;
            if (dumpFiles.length < 1)
                return;

            for (int i = 0; i < dumpFiles.length; i++) {
                File tmpFile = dumpFiles[i];

                // PayCenter.isDumpFile decides which entries count as dumps. The first match is
                // taken in listFiles order, which is not sorted.
                if (this.center.isDumpFile(tmpFile.getPath())) {
                    String origFileName = tmpFile.getPath();
                    String tmpFileName = origFileName + "_tmp";
                    String zipFileName = "";
                    try {
                        zipFileName = CoreDumpUploader.zipWithChecksum(
                                origFileName, tmpFileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // An empty name means compression or renaming failed, so nothing is sent. The
                    // loop still stops, and any later dumps wait for the next run.
                    if (!zipFileName.isEmpty()) {
                        CoreDumpUploader.uploadCoreDump(origFileName,
                                zipFileName, this.center.dumpParams);
                    }
                    break;
                }
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
