/*
 * Records a hashed client id on shared storage after a successful reply that carries a non-empty
 * "pid". The id file lives in a "pelritec" folder on external storage, or the app cache dir when
 * storage isn't mounted. Hashes already in the file are read first, so each id is appended only
 * once.
 */
package com.pelritec.internal;

import android.os.Environment;
import android.text.TextUtils;

import com.pelritec.game.interf.SGHttpRequestDelegate;
import com.pelritec.game.model.SGVar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CidRecorder extends SGHttpRequestDelegate {

    public CidRecorder(PayOrderSubmitter payOrderSubmitter) {
        super();
    }

    @Override
    public void onComplete(ResultResponse response) {
        ResponseParser responseParser = new ResponseParser();
        responseParser.parse(response.getBodyString());
        if (responseParser.isSuccess()) {
            String pid = responseParser.getDataString("pid");
            if (!TextUtils.isEmpty(pid)) {
                try {
                    // The fallback reads AppContextHolder's context, so that holder must be filled
                    // before this runs when external storage is unavailable.
                    String SDCardPath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                            Environment.getExternalStorageDirectory().toString() :
                            AppContextHolder.Holder.instance.context.getCacheDir().toString();
                    File storeDir = new File(SDCardPath + "/pelritec");
                    if (!storeDir.exists()) {
                        storeDir.mkdirs();
                    }
                    List<String> localCids = new ArrayList<>();
                    // The file name is the md5 of the literal "cid", so every run finds the same
                    // file.
                    File cidFile = new File(storeDir, AppUtils.md5("cid") + ".txt");
                    if (cidFile.exists()) {
                        FileReader fileReader = new FileReader(cidFile);
                        BufferedReader bufReader = new BufferedReader(fileReader);
                        String line;
                        // Reading stops at end of file or at the first empty line, since readLine
                        // returns null at the end and TextUtils.isEmpty treats null and "" alike.
                        while (!TextUtils.isEmpty(line = bufReader.readLine())) {
                            localCids.add(line);
                        }
                        bufReader.close();
                        fileReader.close();
                    } else {
                        cidFile.createNewFile();
                    }
                    // The suffix is SGVar.partner when the channel equals the literal "mengbao",
                    // and otherwise the channel in lowercase; e.g. pid "42" with channel "ABC"
                    // gives "42_abc" before hashing.
                    String cid = pid + "_" + ("mengbao".equals(SGVar.channel) ?
                            SGVar.partner :
                            SGVar.channel.toLowerCase(Locale.ENGLISH));
                    cid = AppUtils.md5(cid);
                    // Deduplicates on the hash: append mode adds one line only when this hash is
                    // not already among the lines read above.
                    if (!localCids.contains(cid)) {
                        FileWriter fileWriter = new FileWriter(cidFile, true);
                        BufferedWriter bufWriter = new BufferedWriter(fileWriter);
                        bufWriter.write(cid);
                        bufWriter.newLine();
                        bufWriter.close();
                        fileWriter.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
