package com.hp.psg.common.util;

import com.hp.psg.common.ctx.util.FeCTX;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.activation.MimetypesFileTypeMap;

/**
 * This class encapsules the useful functions which will provides help
 * when MIME type issue is addressed.
 *
 */
public class MimeUtil {


    /**
    * getDataSheetRootDir
     * The data sheet root dir is defined in the Config file.
    * @return String
    */
    public static String getDataSheetRootDir() {
        return FeCTX.getFeCTX().getFeConfig().getProductDataSheetRootDir();
    }

   /**
     *  getImageRootDir
     * The Image root dir directory is defined in FeConfig file.
     * @return String
     */
    public static String getImageRootDir() {
        return FeCTX.getFeCTX().getFeConfig().getProductImageRootDir();
    }

   /**
    * getProdAccFile
    * Get the Accessory file
    * @param datasheetFilePath String
    * @param prodId String
    * @return File
    */
   public static File getProdAccFile(String datasheetFilePath, String prodId) {
       // "<prodId>_acc.htm" wins over "<prodId>_link.htm"; for example, prodId "A1" checks
       // "A1_acc.htm" first. Returns null when neither file exists.
       String filenameAcc = prodId + "_acc.htm";

       String filenameAccLink = prodId + "_link.htm";

       File fileAcc = new File(datasheetFilePath, filenameAcc);

       File fileAccLink = new File(datasheetFilePath, filenameAccLink);

       if (fileAcc.exists())
           return fileAcc;

       if (fileAccLink.exists())
           return fileAccLink;

       return null;
   }

    public static File getDatasheetFileFromUrl(String url,String langCode) {

        // The part after the last "/specs/" (7 characters) is taken as a path below the data sheet
        // root; for example, ".../specs/a/b.pdf" gives "a/b.pdf". A URL without "/specs/" yields
        // null.
        int i = url.lastIndexOf("/specs/");
        if (i > -1) {
            String filename = url.substring(i + 7);
            String dirName = getDataSheetRootDir();
            File dir = new File(dirName);
            System.out.println(dir + "/" + filename);
            if (dir.exists()) {
                File file = new File(dir + "/" + filename);
                // isWithinDir rejects names such as "../x" that resolve outside the root.
                if (file.exists() && isWithinDir(dir, file)) {
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * Same rules as getDatasheetFileFromUrl, including the data sheet root directory.
     */
    public static File getImageFileFromUrl(String url) {

       int i = url.lastIndexOf("/specs/");
       if (i > -1) {
           String filename = url.substring(i + 7);
           String dirName = getDataSheetRootDir();
           File dir = new File(dirName);
           System.out.println(dir + "/" + filename);
           if (dir.exists()) {
               File file = new File(dir + "/" + filename);
               if (file.exists() && isWithinDir(dir, file))
                   return file;
           }
       }
       return null;
   }

    /**
     * isWithinDir
     * @param dir File the root directory
     * @param file File the file to check
     * @return true if the file resolves to a location below the directory
     */
    private static boolean isWithinDir(File dir, File file) {
        // Canonical paths resolve ".." and links. The trailing separator stops root "/data" from
        // accepting "/data2/x", and the root itself never matches. Any IOException counts as
        // outside.
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator))
                base = base + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }


    /**
    * getFileExtension
    * @param fileName String
    * @return String
    */
   private static String getFileExtension(String fileName) {
       // Takes the text after the last dot: "a.tar.gz" gives "gz", and a name with no dot gives
       // "".
       int i = fileName.lastIndexOf(".");

       String fileExtension = "";

       if (i != -1)
           fileExtension = fileName.substring(i + 1);

       return fileExtension;

   }


    public static String getFileMimeType(File file) throws IOException {
       MimetypesFileTypeMap mimeMap =  FeCTX.getFeCTX().getFeConfig().getMimeTypeMap();

       // The configured map decides the type from the file name.
       return mimeMap.getContentType(file);
   }

   /**
    * generate the common image files to the client
    * The common image files are defined in the configuration with comma delimiter.
    * File names without path are expected.
    *
     * @return List Contained all existing common image files based on the definition in the
     * configuration, or null if none are defined
    */
   public static List getCommonImageFiles(){
       String dirName = getImageRootDir();
       String imageFileStr = FeCTX.getFeCTX().getFeConfig().getCommonImageFile();
       // Returns null when nothing is configured, but an empty list when configured names exist
       // yet none are on disk.
       if (StrUtil.isEmpty(imageFileStr)){
          return null;
       }

       List imageFiles = StrUtil.split(imageFileStr.trim(),",");

       List results = new ArrayList();

       if (!StrUtil.isListEmpty(imageFiles)) {
           int size = imageFiles.size();
           String fileName = null;
           for (int i = 0; i < size; i++) {
               fileName = (String) imageFiles.get(i);
               File f = new File(dirName, fileName);
               // Configured names missing from the image root are skipped silently.
               if (f.exists()) {
                   results.add(f);
               }
           }
       }

       return results;
   }
}
