/*
 * Scrambles local media files reversibly by XOR-ing their first 3000 bytes in place with a
 * repeating 20-byte key, so one operation both encrypts and decrypts. Whether a file counts as
 * encrypted is judged by looking for the format's signature text near the start of the file. The
 * class also rewrites remote video URLs into hashed file names under a fixed host, and derives
 * low-definition playlist and alternate-host URLs.
 */
package com.draremex.academy.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import unnamed.ExceptionLogger;

public class VodUtils {

    private static final int KEY_LENGTH = 20;
    private static final String ENCODE_VIDEO_URL = "http://enc-mp4.example";

    private static final String MP4_HEADER_FLAG = "ftyp";
    private static final int MP4_HEADER_LENGTH = 16;
    private static final String MP3_HEADER_FLAG = "id3";
    private static final int MP3_HEADER_LENGTH = 10;

    private static final String PHONE_LOW = "_phone_low/";
    private static final String PHONE_LOW_SUFFIX = "_phone_low.m3u8";

    /**
     * The XOR loops index this with k from 0 to KEY_LENGTH - 1, so it must hold at least
     * KEY_LENGTH bytes.
     */
    private static byte[] KEY_BYTES = "REPLACE_WITH_KEY_20B".getBytes();

    private static final int ENCRYPT_LENGTH = 3 * 1000;;

    /**
     * 判断传入的文件是否已经加密，如果加密的话进行相应的处理
     */
    @Deprecated
    public static boolean decodeVideo(String path) {

        Ln.e("decodeVideo " + path);
        boolean result = true;

        File videoFile = new File(path);
        try {
            if (videoFile != null && videoFile.exists()) {
                FileInputStream fis = new FileInputStream(videoFile);
                byte[] header = new byte[8];
                fis.read(header);
                String headerStr = new String(header);
                // In a plain MP4 the ftyp box type sits at bytes 4 to 7, so finding it in the
                // first 8 bytes means the file is already plain and is left untouched.
                int index = headerStr.indexOf("ftyp");
                if (index != -1) {
                    Ln.e("decodeVideo " + path + " not encode");
                    fis.close();
                    return result;
                } else {
                    fis.close();
                }

                // XOR with the same key is its own inverse, so the shared routine undoes the
                // scrambling here.
                processVideo(videoFile);

                Ln.e("decodeVideo " + path + " end");

            } else {
                result = false;
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
            result = false;
        }

        return result;
    }

    /**
     * 判断传入的文件是否已经加密，如果没有加密的话进行相应的处理
     */
    @Deprecated
    public static boolean encodeVideo(String path) {
        Ln.e("encodeVideo " + path);
        boolean result = true;

        File videoFile = new File(path);
        try {
            if (videoFile != null && videoFile.exists()) {
                FileInputStream fis = new FileInputStream(videoFile);
                byte[] header = new byte[8];
                fis.read(header);
                String headerStr = new String(header);
                int index = headerStr.indexOf("ftyp");
                // The test is the reverse of decodeVideo: only a file that still shows the
                // signature gets scrambled, so a scrambled file is not scrambled twice.
                if (index == -1) {
                    Ln.e("encodeVideo " + path + " not encode");
                    fis.close();
                    return result;
                } else {
                    fis.close();
                }

                processVideo(videoFile);

                Ln.e("encodeVideo " + path + " end");

            } else {
                result = false;
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
            result = false;
        }

        return result;
    }


    @Deprecated
    private static void processVideo(File videoFile) throws IOException {

        FileInputStream fis = new FileInputStream(videoFile);

        byte[] buf = new byte[ENCRYPT_LENGTH];  //取视频文件的前3000B
        fis.read(buf);

        int k = 0;
        byte[] outputBuf = buf;
        for (int i = 0; i < outputBuf.length; i++) {
            // Resetting k every KEY_LENGTH bytes means byte i is XOR-ed with KEY_BYTES[i % 20];
            // for example, byte 45 uses key byte 5.
            if (i % KEY_LENGTH == 0) {
                k = 0;
            }

            // 每隔20个字节变换一次
            outputBuf[i] = (byte) (KEY_BYTES[k++] ^ outputBuf[i]);
        }
        fis.close();


        // Writing through RandomAccessFile from offset 0 overwrites only the start of the file and
        // leaves the remainder as it was.
        RandomAccessFile os = new RandomAccessFile(videoFile, "rw");
        os.seek(0);
        os.write(outputBuf, 0, outputBuf.length);
        os.close();

    }

    /**
     * 判断MP4文件是否已经加密
     *
     * @param path MP4文件路径
     * @return 是否加密
     */
    public static boolean isMp4Encrypt(String path) {
        boolean isEncrypt = false;
        if (!StringUtils.isBlank(path)) {
            File videoFile = new File(path);
            try {
                FileInputStream fis = new FileInputStream(videoFile);
                byte[] buf = new byte[MP4_HEADER_LENGTH];
                fis.read(buf);
                fis.close();

                String header = new String(buf);
                // The flag is matched case-insensitively within the first 16 bytes, and its
                // absence is taken as encrypted. An IOException leaves the result false, so a
                // missing or unreadable file counts as not encrypted.
                isEncrypt = !header.toLowerCase().contains(MP4_HEADER_FLAG);
            } catch (IOException e) {
                // nothing
            }
        }
        return isEncrypt;
    }

    /**
     * 判断MP3文件是否已经加密
     *
     * @param path MP3文件路径
     * @return 是否加密
     */
    public static boolean isMp3Encrypt(String path) {
        boolean isEncrypt = false;
        if (!StringUtils.isBlank(path)) {
            File mp3File = new File(path);
            try {
                FileInputStream fis = new FileInputStream(mp3File);
                byte[] buf = new byte[MP3_HEADER_LENGTH];
                fis.read(buf);
                fis.close();

                String header = new String(buf);
                // A tagged MP3 begins with the ID3 marker, which lowercases to the flag. A file
                // without that tag is therefore treated as encrypted.
                isEncrypt = !header.toLowerCase().contains(MP3_HEADER_FLAG);
            } catch (IOException e) {
                // nothing
            }
        }
        return isEncrypt;
    }

    /**
     * 加密MP4/MP3
     */
    public static void encrypt(String path) {
        if (!StringUtils.isBlank(path)) {
            File videoFile = new File(path);
            // This is the same transform as decrypt, so calling encrypt twice restores the plain
            // bytes. Callers must check the header first, as the maybe methods do.
            doWork(videoFile);
        }
    }

    /**
     * 解密MP4/MP3
     */
    public static void decrypt(String path) {
        if (!StringUtils.isBlank(path)) {
            File videoFile = new File(path);
            doWork(videoFile);
        }
    }

    private static void doWork(File videoFile) {
        if (videoFile != null) {
            FileInputStream is = null;
            RandomAccessFile os = null;
            byte[] src = null;
            int ENCRYPT_LENGTH = 3 * 1000;
            //加密或解密前3000B
            byte[] buf = new byte[ENCRYPT_LENGTH];
            try {
                is = new FileInputStream(videoFile);
                is.read(buf);
                // A copy is kept before the XOR loop runs, because outputBuf aliases buf and is
                // changed in place.
                src = Arrays.copyOf(buf, buf.length);
            } catch (IOException e) {
                ExceptionLogger.log(e);
                // If the read fails, the method returns before anything is written, so the file
                // stays as it was.
                return;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        ExceptionLogger.log(e);
                    }
                }
            }

            int k = 0;
            byte[] outputBuf = buf;
            for (int i = 0; i < outputBuf.length; i++) {
                if (i % KEY_LENGTH == 0) {
                    k = 0;
                }

                // 每隔20个字节变换一次
                outputBuf[i] = (byte) (KEY_BYTES[k++] ^ outputBuf[i]);
            }

            try {
                os = new RandomAccessFile(videoFile, "rw");
                os.seek(0);
                os.write(outputBuf, 0, outputBuf.length);
            } catch (IOException e) {
                // 写入失败时恢复原始数据
                if (os != null && src != null) {
                    try {
                        os.seek(0);
                        os.write(src, 0, src.length);
                    } catch (IOException ex) {
                        ExceptionLogger.log(ex);
                    }
                }
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        ExceptionLogger.log(e);
                    }
                }
            }
        }
    }

    /**
     * 若MP4未加密则进行加密
     *
     * @param path MP4文件路径
     */
    public static void maybeMp4ShouldEncrypt(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Only local paths are handled. A file is encrypted only when its header lacks the
            // signature, so repeated calls never toggle it back to plain.
            if (!StringUtils.isHttpUrl(path) && !isMp4Encrypt(path)) {
                encrypt(path);
            }
        }
    }

    /**
     * 若MP3未加密则进行加密
     *
     * @param path MP3文件路径
     */
    public static void maybeMp3ShouldEncrypt(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (!StringUtils.isHttpUrl(path) && !isMp3Encrypt(path)) {
                encrypt(path);
            }
        }
    }

    /**
     * Only the URL path is used, and the original host is dropped. All three branches pass a
     * parent directory and a name to encodeURL. A malformed URL is logged and yields null.
     */
    public static String processVideoURL(String srcURL, int videoId) {
        String dstURL = null;
        try {
            URL url = new URL(srcURL);
            String path = url.getPath();

            int lastSplite = path.lastIndexOf('/');
            String parentURL = path.substring(0, lastSplite);

            String phoneFlag = "_phone.m3u8";
            int index = path.lastIndexOf(phoneFlag);
            if (index != -1) {
                // {url}/{...}/{id}_phone/index.m3u8
                String videoURL = path.substring(0, path.indexOf("_phone/"));
                // For the path /x/123/123_phone/123_phone.m3u8, videoURL is /x/123/123, parentURL
                // is /x/123 and fileName is 123.
                parentURL = videoURL.substring(0, videoURL.lastIndexOf('/'));

                String fileName = parentURL.substring(parentURL.lastIndexOf('/') + 1, parentURL.length());

                dstURL = encodeURL(parentURL + "/", fileName, videoId);
            } else if (srcURL.matches(".*/\\d{4}/.*")) {
                // {url}/{...}/{id}/vod.mp4 时间戳的
                String fileName = parentURL.substring(parentURL.lastIndexOf('/') + 1, parentURL.length());
                dstURL = encodeURL(parentURL + "/", fileName, videoId);
            } else {
                // {url}/{...}/{id}.mp4
                int endIndex = path.indexOf(".mp4");
                // For /a/b/123.mp4, fileName is 123 and the parent is /a/b/. The last segment must
                // contain .mp4, because only MalformedURLException is caught here.
                String fileName = path.substring(lastSplite + 1, endIndex);

                dstURL = encodeURL(parentURL + "/", fileName, videoId);
            }

        } catch (MalformedURLException e) {
            ExceptionLogger.log(e);
        }
        return dstURL;
    }

    private static String encodeURL(String parentURL, String fileName, int videoId) {
        // The name becomes the digest that string2MD5UTF8 gives for videoId, "mp4" and fileName
        // joined together, such as 5mp4123 for id 5 and name 123. parentURL already starts with a
        // slash, so it joins straight onto the host.
        return ENCODE_VIDEO_URL + parentURL + EncryptUtils.string2MD5UTF8(videoId + "mp4" + fileName) + ".mp4";
    }

    public static String getLowDefinitionURL(String src) {
        String result = null;
        if (!TextUtils.isEmpty(src)) {
            // For a/x_phone/x_phone.m3u8, destTmp is a/x_phone/x_phone_low.m3u8. Rebuilding around
            // the last _phone/ then gives a/x_phone_low/x_phone_low.m3u8. The source must contain
            // both markers.
            String destTmp = src.substring(0, src.lastIndexOf("_phone.m3u8")) + PHONE_LOW_SUFFIX;
            int index = destTmp.lastIndexOf("_phone/");
            String preTmp = destTmp.substring(0, index) + PHONE_LOW;

            String result1 = destTmp.substring(index + "_phone/".length(), destTmp.length());

            result = preTmp + result1;
        }

        return result;
    }

    public static String getQiniuUrl(String src) {
        String result = null;
        try {
            URL sourceUrl = new URL(src);
            // getFile keeps the path and query while the protocol is reused, so only the host and
            // port are replaced. A malformed URL is logged and null is returned.
            result = sourceUrl.getProtocol() + "://qiniu-cdn.example" + sourceUrl.getFile();
        } catch (MalformedURLException e) {
            ExceptionLogger.log(e);
        }

        return result;
    }

}
