/*
 * Gives typed, cached access to the application's XML configuration on top of CommonConfig, with
 * each getter reading one fixed XPath constant and keeping the result in a private field. Both
 * constructors pass the source to the superclass and then run init, which reads the home dir, the
 * config dir and the catalog archive root dir, so an instance cannot be built unless the archive
 * root dir is non-empty. Most getters follow one pattern: while the field still holds its unread
 * marker (null, -1, -100, 0 or false), read the entry, throw a RuntimeException on empty text for
 * required entries, and return the cached value. getNode is overridden so every XPath is trimmed
 * and evaluated against the held dom4j node, throwing when nothing matches. getConfig wraps a
 * selected sub-node in a new FeConfig, so the same getters work below that node.
 */
package com.hp.psg.common.ctx.util;

import com.hp.psg.common.util.CatRuntimeException;
import com.hp.psg.common.util.CommonConfig;
import com.hp.psg.common.util.ConfigBase;
import com.hp.psg.common.util.StrUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.activation.MimetypesFileTypeMap;

import org.dom4j.Node;

/**
 * Encapsulate the config file.
 */
public class FeConfig extends CommonConfig {

	/*
	 * The following configuration is used to turn
	 * on/off content iscs formatting logic
	 * true : means turn off content iscs formatting logic
	 * false : means turn on content iscs formatting logic
	 */
    private static final String ISCS_CAT_FORMAT_DIS = "comcat-config/iscsFormatDisable";
	/**
	 * Builds from a stream; init runs after super, and any RuntimeException from the archive root
	 * dir check escapes this constructor.
	 */
	public FeConfig(InputStream ins) {
		super(ins);
		init();
	}

	/**
	 * Builds over a dom4j node that was already selected, as getConfig does; init runs here too,
	 * so the same archive root dir check applies to a node-based instance.
	 */
	public FeConfig(Node node) {
		super(node);
		init();
	}

	@Override
	public ConfigBase getConfig(String path) {
		// getNode throws CatRuntimeException when the path selects nothing, so this never wraps a
		// null node. The child is a separate FeConfig with its own empty caches and does not share
		// this instance's cached values.
		Node node = getNode(path);
		return new FeConfig(node);
	}	
	
	/**
	 * Get the root dir for catalog archive
	 */
	public String getCatalogArchiveRootDir() {
		// Null marks the entry as unread. The first call resolves the XPath with getPath, and
		// later calls return the stored string without reading the config. init calls this getter,
		// so a missing entry surfaces as a RuntimeException from the constructor, not from a later
		// call.
		if (fCatalogArchiveRootDir == null) {
			fCatalogArchiveRootDir = getPath(sXpArchiveRootDir);
			if (StrUtil.isEmpty(fCatalogArchiveRootDir)) {
				throw new RuntimeException(sXpArchiveRootDir + " has not been set in the config file");
			}
		}
		return fCatalogArchiveRootDir;
	}
	
	/**
	 * Get the root dir for bundle reports
	 */
	public String getBundleReportRootDir() {
		// Same lazy pattern as the archive root dir, but init does not call it, so a missing
		// bundle report entry only fails when this getter is first used.
		if (fBundleReportRootDir == null) {
			fBundleReportRootDir = getPath(sXpBundleReportRootDir);
			if (StrUtil.isEmpty(fBundleReportRootDir)) {
				throw new RuntimeException(sXpBundleReportRootDir + " has not been set in the config file");
			}
		}
		return fBundleReportRootDir;
	}

	/**
	 * Get the root dir for backend catalog archive
	 */
	public String getBackendCatalogArchiveRootDir() {
		// Separate entry from the front-end archive root dir, checked only on first use.
		if (fBackendCatalogArchiveRootDir == null) {
			fBackendCatalogArchiveRootDir = getPath(sXpBackendArchiveRootDir);
			if (StrUtil.isEmpty(fBackendCatalogArchiveRootDir)) {
				throw new RuntimeException(sXpBackendArchiveRootDir + " has not been set in the config file");
			}
		}
		return fBackendCatalogArchiveRootDir;
	}
	
	/**
	 * Get the catalog archive tape dir
	 */
	public String getCatalogArchiveTapeDir() {
		// Required like the other archive directories; empty text throws with the XPath in the
		// message.
		if (fCatalogArchiveTapeDir == null) {
			fCatalogArchiveTapeDir = getPath(sXpArchiveTapeDir);
			if (StrUtil.isEmpty(fCatalogArchiveTapeDir)) {
				throw new RuntimeException(sXpArchiveTapeDir + " has not been set in the config file");
			}
		}
		return fCatalogArchiveTapeDir;
	}

	public int getMaxNumberOfArchives() {
		// -1 is the unread marker the field starts with. getInt is called without a fallback, so a
		// missing entry is handled however the superclass handles it. A configured value of -1 is
		// never cached and is read again on each call.
		if (fCatalogArchiveMaxNum < 0) {
			fCatalogArchiveMaxNum = getInt(sXpArchiveMaxNum);
		}
		return fCatalogArchiveMaxNum;
	}

	/**
	 * @return product data sheet root directory name.
	 */
	public String getProductDataSheetRootDir() {
		// The directory getters resolve their entries with getPath, while the base URL and file
		// name getters below use getString.
		if (fProductDataSheetRootDir == null) {
			fProductDataSheetRootDir = getPath(sXpProductDataSheetRootDir);
			if (StrUtil.isEmpty(fProductDataSheetRootDir)) {
				throw new RuntimeException(sXpProductDataSheetRootDir + " has not been set in the config file");
			}
		}
		return fProductDataSheetRootDir;
	}

	/**
	 * @return product Data sheet upload directory name.
	 */
	public String getUploadDataSheetDir() {
		// Upload target for datasheets, kept apart from the datasheet root dir that the published
		// files come from.
		if (fUploadDataSheetDir == null) {
			fUploadDataSheetDir = getPath(sXpUploadDataSheetDir);
			if (StrUtil.isEmpty(fUploadDataSheetDir)) {
				throw new RuntimeException(sXpUploadDataSheetDir + " has not been set in the config file");
			}
		}
		return fUploadDataSheetDir;
	}

	/**
	 * @return product Image upload directory name.
	 */
	public String getUploadImageDir() {
		// Required image upload directory, read once and cached like the datasheet upload dir.
		if (fUploadImageDir  == null) {
			fUploadImageDir = getPath(sXpUploadImageDir);
			if (StrUtil.isEmpty(fUploadImageDir)) {
				throw new RuntimeException(sXpUploadImageDir + " has not been set in the config file");
			}
		}
		return fUploadImageDir;
	}

	/**
	 * @return product data sheet base url.
	 */
	public String getDataSheetBaseURL() {
		// Read with getString, as for the other URL entries. Empty text throws, so callers that
		// build links never get a blank base.
		if (fProductDataSheetBaseURL == null) {
			fProductDataSheetBaseURL = getString(sXpProductDataSheetBaseURL);
			if (StrUtil.isEmpty(fProductDataSheetBaseURL)) {
				throw new RuntimeException(sXpProductDataSheetBaseURL + " has not been set in the config file");
			}
		}
		return fProductDataSheetBaseURL;
	}

	/**
	 * @return product Image root directory name.
	 */
	public String getProductImageRootDir() {
		// Image root directory, resolved with getPath and required.
		if (fProductImageRootDir == null) {
			fProductImageRootDir = getPath(sXpProductImageRootDir);
			if (StrUtil.isEmpty(fProductImageRootDir)) {
				throw new RuntimeException(sXpProductImageRootDir + " has not been set in the config file");
			}
		}
		return fProductImageRootDir;
	}

	/**
	 * @return product Image common image file name.
	 */
	public String getCommonImageFile() {
		// A file name, not a directory, so it is read with getString; empty text throws.
		if (fCommonImageFile == null) {
			fCommonImageFile = getString(sXpCommonImageFile);
			if (StrUtil.isEmpty(fCommonImageFile)) {
				throw new RuntimeException(sXpCommonImageFile + " has not been set in the config file");
			}
		}
		return fCommonImageFile;
	}

	/**
	 * @return product Image base url.
	 */
	public String getImageBaseURL() {
		// Required base URL for images, the counterpart of getDataSheetBaseURL.
		if (fProductImageBaseURL == null) {
			fProductImageBaseURL = getString(sXpProductImageBaseURL);
			if (StrUtil.isEmpty(fProductImageBaseURL)) {
				throw new RuntimeException(sXpProductImageBaseURL + " has not been set in the config file");
			}
		}
		return fProductImageBaseURL;
	}

	/**
	 * Get the root dir for file upload for reslr
	 */
	public String getUploadReslrRootDir() {
		// Upload root for the reslr area, separate from the general upload root below.
		if (fUploadReslrRootDir == null) {
			fUploadReslrRootDir = getPath(sXpReslrUploadRootDir);
			if (StrUtil.isEmpty(fUploadReslrRootDir)) {
				throw new RuntimeException(sXpReslrUploadRootDir + " has not been set in the config file");
			}
		}
		return fUploadReslrRootDir;
	}

	/**
	 * Get the root dir for file upload
	 */
	public String getUploadRootDir() {
		// General upload root, required and cached after the first non-null read.
		if (fUploadRootDir == null) {
			fUploadRootDir = getPath(sXpUploadRootDir);
			if (StrUtil.isEmpty(fUploadRootDir)) {
				throw new RuntimeException(sXpUploadRootDir + " has not been set in the config file");
			}
		}
		return fUploadRootDir;
	}

	/**
	 * Returns the raw text of the reg-time entry. Nothing here parses it as a number or a time, so
	 * callers must convert it themselves.
	 */
	public String getCQ6ConfigRegTime() {
		if (fCQ6RegTime == null) {
			fCQ6RegTime = getString(sCQ6RegTime);
			if (StrUtil.isEmpty(fCQ6RegTime)) {
				throw new RuntimeException(sCQ6RegTime + " has not been set in the config file");
			}
		}
		return fCQ6RegTime;
	}

	/**
	 * Kept as a String even though it names a count, so callers parse it, e.g. "4" becomes 4
	 * through Integer.parseInt. Only empty text is rejected here; non-numeric text passes.
	 */
	public String getPropagationThreadCount() {
		if (fCQ6PropagationThreadCount == null) {
			fCQ6PropagationThreadCount = getString(sCQ6PropagationThreadCount);
			if (StrUtil.isEmpty(fCQ6PropagationThreadCount)) {
				throw new RuntimeException(sCQ6PropagationThreadCount + " has not been set in the config file");
			}
		}
		return fCQ6PropagationThreadCount;
	}
	
	/**
	 * Get the root dir for the FFS file upload
	 * 
	 * @return The root dir for the FFS file upload
	 */
	public String getUploadFFSRootDir() {
		// Upload root for FFS files, required like the other upload roots.
		if (fUploadFFSRootDir == null) {
			fUploadFFSRootDir = getPath(sXpFFSUploadRootDir);
			if (StrUtil.isEmpty(fUploadFFSRootDir)) {
				throw new RuntimeException(sXpFFSUploadRootDir + " has not been set in the config file");
			}
		}
		return fUploadFFSRootDir;
	}
	
	/**
	 * Third-party upload root, read with getPath and required.
	 */
	public String getUpload3rdPartyRootDir() {
		if (fUpload3rdPartyRootDir == null) {
			fUpload3rdPartyRootDir = getPath(sXp3rdPartyUploadRootDir);
			if (StrUtil.isEmpty(fUpload3rdPartyRootDir)) {
				throw new RuntimeException(sXp3rdPartyUploadRootDir + " has not been set in the config file");
			}
		}
		return fUpload3rdPartyRootDir;
	}
	
	/**
	 * Deal upload root, read with getPath and required.
	 */
	public String getUploadDealRootDir() {
		if (fUploadDealRootDir == null) {
			fUploadDealRootDir = getPath(sXpDealUploadRootDir);
			if (StrUtil.isEmpty(fUploadDealRootDir)) {
				throw new RuntimeException(sXpDealUploadRootDir + " has not been set in the config file");
			}
		}
		return fUploadDealRootDir;
	}
	
	/**
	 * Required like the directory getters: empty text throws instead of returning a blank link.
	 */
	public String getAskCompaqLink() {
		if (fAskCompaqLink == null) {
			fAskCompaqLink = getString(sAskCompaqLink);
			if (StrUtil.isEmpty(fAskCompaqLink)) {
				throw new RuntimeException(sAskCompaqLink + " has not been set in the config file");
			}
		}
		return fAskCompaqLink;
	}
	
	/**
	 * Prefix read from the content path mapping; setCtntXMLLinkPrefix can replace the cached value
	 * without reading the config.
	 */
	public String getCtntXMLLinkPrefix() {
		if (fCtntXMLLinkPrefix == null) {
			fCtntXMLLinkPrefix = getString(sCtntXMLLinkPrefix);
			if (StrUtil.isEmpty(fCtntXMLLinkPrefix)) {
				throw new RuntimeException(sCtntXMLLinkPrefix + " has not been set in the config file");
			}
		}
		return fCtntXMLLinkPrefix;
	}

	/**
	 * Read separately from the prefix it replaces, and both entries are required. Overriding the
	 * prefix through its setter does not change this value.
	 */
	public String getCtntXMLLinkPrefixReplacement() {
		if (fCtntXMLLinkPrefixReplacement == null) {
			fCtntXMLLinkPrefixReplacement = getString(sCtntXMLLinkPrefixReplacement);
			if (StrUtil.isEmpty(fCtntXMLLinkPrefixReplacement)) {
				throw new RuntimeException(sCtntXMLLinkPrefixReplacement + " has not been set in the config file");
			}
		}
		return fCtntXMLLinkPrefixReplacement;
	}
	
	/**
	 * get the UI paging size from the config, default 200
	 * @return int
	 */
	public int getUiPageSize() {
		// -100 is the unread marker, and 200 is passed to getInt as the fallback, matching the
		// documented default. A configured -100 is not cached and is read again on each call.
		// Nothing here checks that the size is positive.
		if (fUiPageSize == -100) {
			fUiPageSize = getInt(sXpUiPageSize, 200);
		} 
		return fUiPageSize;
	}

	/**
	 * @return A mime type map
	 */
	public MimetypesFileTypeMap getMimeTypeMap() {
		// The cache test is on the map, not on the file path. If the file cannot be opened, the
		// map stays null and the next call resolves the path and tries the file again.
		if (fMimeMap == null) {
			fMimeTypeFile = getPath(sMimeTypeFile);
			if (StrUtil.isEmpty(fMimeTypeFile)) {
				throw new RuntimeException(sMimeTypeFile + " has not been set in the config file");
			}
			try {
				// This MimetypesFileTypeMap constructor reads the named file at once and throws
				// IOException if it cannot. That exception becomes an unchecked RuntimeException
				// naming the config entry, and the IOException is not attached as its cause.
				fMimeMap = new MimetypesFileTypeMap(fMimeTypeFile);
			} catch (IOException e) {
				throw new RuntimeException(sMimeTypeFile + " cannot be opened.");
			}
		}

		return fMimeMap;
	}

	/**
	 * security password properties
	 */
	public int getPasswordMinLength() {
		// The security getters use -1 as the unread marker and getInt with no fallback. Unlike the
		// directory getters, they do no emptiness or range check.
		if (fPasswordMinLength ==-1) {
			fPasswordMinLength = getInt(PASSWORD_MIN_LENGTH);
		}
		return fPasswordMinLength;
	}
	
	public int getPasswordMinNumbers() {
		if (fPasswordMinNumbers ==-1) {
			fPasswordMinNumbers = getInt(PASSWORD_MIN_NUMBERS);
		} 
		return fPasswordMinNumbers;
	}
	
	public int getPasswordMinSpChars() {
		if (fPasswordMinSpChars ==-1) {
			fPasswordMinSpChars = getInt(PASSWORD_MIN_SPCHARS);
		} 
		return fPasswordMinSpChars;
	}
	
	public int getPasswordMaxRepeats() {
		if (fPasswordMaxRepeats ==-1) {
			fPasswordMaxRepeats = getInt(PASSWORD_MAX_REPEATS);
		} 
		return fPasswordMaxRepeats;
	}	
	
	public boolean getPasswordAllowNull() {
		// false is both the start value and the unread marker, so a configured false is read again
		// on every call, while true is cached after the first read that returns it. false is
		// passed as the fallback for a missing entry.
		if (!fPasswordAllowNull) {
			fPasswordAllowNull = getBoolean(PASSWORD_ALLOW_NULL, false);
		}		
		return fPasswordAllowNull;
	}

	/**
	 * Returned as raw text with no required check, so callers must handle whatever getString
	 * yields for a missing entry.
	 */
	public String getPasswordExpireTime() {
		if (fPasswordExpireTime == null) {
			fPasswordExpireTime = getString(PASSWORD_EXPIRE_TIME);
		} 
		return fPasswordExpireTime;
	}
	
	/**
	 * Kept as text like the expire time; callers convert it to a count themselves.
	 */
	public String getIncorrectLoginAttempts() {
		if (fIncorrectLoginAttempts == null) {
			fIncorrectLoginAttempts = getString(INCORRECT_LOGIN_ATTEMPTS);
		}
		return fIncorrectLoginAttempts;
	}
	
	/**
	 * Same -1 marker and unchecked getInt read as the other int security settings.
	 */
	public int getPasswordStoreHistory() {
		if (fPasswordStoreHistory ==-1) {
			fPasswordStoreHistory = getInt(PASSWORD_STORE_HISTORY);
		} 
		return fPasswordStoreHistory; 
	}
	
	
	/**
	 * Bundles properties
	 * @return String
	 */
	public String getBundleDatasheetMainTemplate() {
		// The bundle datasheet getters cache whatever getString returns and never throw on empty
		// text, so callers must handle blank values themselves.
		if (fBundleDatasheetMainTemplate == null) {
			fBundleDatasheetMainTemplate = getString(
				BUNDLE_MAIN_TEMPLATE);
		}
		return fBundleDatasheetMainTemplate;
	}
	
	public String getBundleDatasheetComponentTemplate() {
		if (fBundleDatasheetComponentTemplate == null) {
			fBundleDatasheetComponentTemplate = getString(
				BUNDLE_COMPONENT_TEMPLATE);
		}
		return fBundleDatasheetComponentTemplate;
	}	
	
	public String getBundleDatasheetFTPHost() {
		if (fBundleDatasheetFTPHost == null) {
			fBundleDatasheetFTPHost = getString(
				BUNDLE_FTP_HOST);
		} 
		return fBundleDatasheetFTPHost; 
	}	
	
	public String getBundleDatasheetFTPUser() {
		if (fBundleDatasheetFTPUser == null) {
			fBundleDatasheetFTPUser = getString(
				BUNDLE_FTP_USER);
		} 
		return fBundleDatasheetFTPUser; 
	}

	public String getBundleDatasheetFTPPassword() {
		if (fBundleDatasheetFTPPassword == null) {
			fBundleDatasheetFTPPassword = getString(
				BUNDLE_FTP_PASSWORD);
		}
		return fBundleDatasheetFTPPassword; 
	}
	
	public String getBundleDatasheetFTPDestination() {
		if (fBundleDatasheetFTPDestination == null) {
			fBundleDatasheetFTPDestination = getString(
				BUNDLE_FTP_DESTINATION);
		} 
		return fBundleDatasheetFTPDestination;
	}
	
	public String getBundleDatasheetOutputFolder() {
		if (fBundleDatasheetOutputFolder == null) {
			fBundleDatasheetOutputFolder = getString(
				BUNDLE_OUTPUT_FOLDER);
		} 
		return fBundleDatasheetOutputFolder;
	}
	
	public String getBundleDatasheetURLPrefix() {
		if (fBundleDatasheetURLPrefix == null) {
			fBundleDatasheetURLPrefix = getString(
				BUNDLE_URL_PREFIX);
		}
		return fBundleDatasheetURLPrefix;
	}
           /**
            * Package-visible cache field, not touched by init; null is its unread marker.
            */
           String iscsFormat = null; 
           public  String getIscsFormatDis() {
               if (iscsFormat == null) {
                   // The text is returned unparsed and unchecked, so callers compare the string
                   // themselves. A missing or empty entry is not rejected here.
                   iscsFormat = getString(ISCS_CAT_FORMAT_DIS);

               }
               return iscsFormat;
           } 
           
	/**
	 * get the max number of products to be pulled from the config, default 100
	 * @return int
	 */
	public int getUiMaxPullProdSize() {
		// Unlike the other int caches, this one uses 0 as its unread marker, and 100 is the
		// fallback. A configured 0 is never cached and is read again on each call.
		if (fUiMaxPullProdSize == 0) {
			fUiMaxPullProdSize = getInt(sXpUiMaxPullProdSize, 100);
		}
		return fUiMaxPullProdSize;
	}	

	
	//=============================== private
	// stuff====================================================================

	/**
	 * Initialize the class. Called from constructors.
	 */
	private void init() {
		/* This will initialize home dir first time. */

		getHomeDir();
		// getCatalogArchiveRootDir is called to fill its cache and to fail early on a missing
		// entry; its return value is discarded.
		getConfigDir();
		getCatalogArchiveRootDir();
	}

	/**
	 * Each cache field starts at the marker its getter tests, so changing a start value here also
	 * decides whether that getter ever reads the config.
	 */
	private String fCatalogArchiveRootDir = null;
	private String fBundleReportRootDir = null;
	private String fCatalogArchiveTapeDir = null;
	private String fBackendCatalogArchiveRootDir = null;
	private int fCatalogArchiveMaxNum = -1;
	private String fProductDataSheetRootDir = null;
	private String fProductImageRootDir = null;
	private String fProductDataSheetBaseURL = null;
	private String fProductImageBaseURL = null;
	private String fCommonImageFile = null ;
	private String fUploadReslrRootDir = null;
	private String fUploadRootDir = null;
	private String fUploadFFSRootDir = null;
	private String fUpload3rdPartyRootDir = null;
	private String fUploadDealRootDir = null;
	private String fAskCompaqLink = null;
	/**
	 * Must stay equal to the -100 tested in getUiPageSize. With a start value of 0, for example,
	 * the getter would return 0 and never apply the fallback of 200.
	 */
	private int fUiPageSize = -100;
	private String fMimeTypeFile = null;
	private MimetypesFileTypeMap fMimeMap = null;
	private String fUploadDataSheetDir = null;
	private String fUploadImageDir = null;
	private String fCtntXMLLinkPrefix = null;
	private String fCtntXMLLinkPrefixReplacement = null;
	private String fCustomImgDatasheetFTP = null;
	private String fUploadFtpServer = null;
	private String fUploadFtpLogin = null;
	private String fUploadFtpPassword = null;
	/**
	 * Starting at 0 matches the test in getUiMaxPullProdSize; any other start value would be
	 * returned as the product limit without reading the config.
	 */
	private int fUiMaxPullProdSize = 0;
	
	public String getCustomImgDatasheetFTP() {
		// Resolved with getPath under the public constant, so other code can refer to the same
		// XPath; empty text throws.
		if ( fCustomImgDatasheetFTP == null ) {
			fCustomImgDatasheetFTP = getPath( UPLOAD_CUSTOM_IMAGE_DATASHEET_FTP );
			if ( StrUtil.isEmpty( fCustomImgDatasheetFTP ) ) {
				throw new RuntimeException( UPLOAD_CUSTOM_IMAGE_DATASHEET_FTP + " has not been set in the config file" );
			}
		}
		return fCustomImgDatasheetFTP;
	}
	
	private String fCQ6RegTime = null;
	private String fCQ6PropagationThreadCount = null;
	
	/*
	 * Sec Pack
	 */
	private int fPasswordMinLength = -1;
	private int fPasswordMinNumbers = -1;
	private int fPasswordMinSpChars = -1;
	private int fPasswordMaxRepeats = -1;
	/**
	 * Starts false, the same value getPasswordAllowNull treats as unread.
	 */
	private boolean fPasswordAllowNull = false;
	private String fPasswordExpireTime = null;
	private String fIncorrectLoginAttempts = null;
	private int fPasswordStoreHistory = -1;
	
	/*
	 *  Bundles
	 */
	private String fBundleDatasheetMainTemplate = null;	
	private String fBundleDatasheetComponentTemplate = null;	
	private String fBundleDatasheetFTPHost = null;
	private String fBundleDatasheetFTPUser = null;
	private String fBundleDatasheetFTPPassword = null; 
	private String fBundleDatasheetFTPDestination = null; 
	private String fBundleDatasheetOutputFolder = null; 
	private String fBundleDatasheetURLPrefix = null; 
	
	/* 
	 * Xpaths
	 */
	private static final String sXpArchiveRootDir = "comcat-config/catalog-archive/root-dir";
	private static final String sXpBundleReportRootDir = "comcat-config/report-archive/bundle/root-dir";
	private static final String sXpBackendArchiveRootDir = "comcat-config/catalog-archive/backend-root-dir";
	private static final String sXpArchiveTapeDir = "comcat-config/catalog-archive/tape-dir";
	private static final String sXpArchiveMaxNum = "comcat-config/catalog-archive/maxNumberOfArchive";
	private static final String sXpProductDataSheetRootDir = "comcat-config/product-datasheet-image/datasheet-root-dir";
	private static final String sXpProductImageRootDir = "comcat-config/product-datasheet-image/image-root-dir";
	private static final String sXpProductDataSheetBaseURL = "comcat-config/product-datasheet-image/datasheet-base-url";
	private static final String sXpProductImageBaseURL = "comcat-config/product-datasheet-image/image-base-url";
	private static final String sXpCommonImageFile = "comcat-config/product-datasheet-image/common-image-file";
	private static final String sXpReslrUploadRootDir = "comcat-config/upload-reslr/root-dir";
	private static final String sXpUploadRootDir = "comcat-config/upload/root-dir";
	private static final String sXpFFSUploadRootDir = "comcat-config/upload-ffs/root-dir";
	private static final String sXp3rdPartyUploadRootDir = "comcat-config/upload-thirdparty/root-dir";
	private static final String sXpDealUploadRootDir = "comcat-config/upload-deal/root-dir";
	private static final String sAskCompaqLink = "comcat-config/AskCompaqLink";
	private static final String sXpUiPageSize = "comcat-config/ui/page-size";
	private static final String sMimeTypeFile = "comcat-config/mime-types-file";
	private static final String sCtntXMLLinkPrefix = "comcat-config/content-path-mapping/xml-path-prefix";
	private static final String sCtntXMLLinkPrefixReplacement = "comcat-config/content-path-mapping/xml-path-prefix-replacement";
	private static final String sXpUploadDataSheetDir = "comcat-config/product-datasheet-image/datasheet-upload-dir";
	private static final String sXpUploadImageDir = "comcat-config/product-datasheet-image/image-upload-dir";
	public static final String SYS_PUB_PROPERTY_NAME = "SysPubPropertyName";
	public static final String UPLOAD_CUSTOM_IMAGE_DATASHEET_FTP = "comcat-config/ftp-custom-datasheet-image"; 
	public static final String UPLOAD_FTP_SERVER_NAME = "comcat-config/datasheet-image-ftp-settings/ftp-server";
	public static final String UPLOAD_FTP_LOGIN = "comcat-config/datasheet-image-ftp-settings/ftpLogin";
	public static final String UPLOAD_FTP_PASSWORD = "comcat-config/datasheet-image-ftp-settings/ftpPassword";
	private static final String sCQ6RegTime = "comcat-config/cq6-configuration/reg-time";
	private static final String sCQ6PropagationThreadCount = "comcat-config/cq6-configuration/propagation-thread-count";
	/*
	 * Security password settings
	 */
	private static final String PASSWORD_MIN_LENGTH = "comcat-config/security/password-min-length";
	private static final String PASSWORD_MIN_NUMBERS = "comcat-config/security/password-min-numbers";
	private static final String PASSWORD_MIN_SPCHARS = "comcat-config/security/password-min-spchars";
	private static final String PASSWORD_MAX_REPEATS = "comcat-config/security/password-max-repeats";
	private static final String PASSWORD_ALLOW_NULL = "comcat-config/security/password-allow-null";
	private static final String PASSWORD_EXPIRE_TIME = "comcat-config/security/password-expire-time";
	private static final String INCORRECT_LOGIN_ATTEMPTS = "comcat-config/security/incorrect-login-attempts";
	private static final String PASSWORD_STORE_HISTORY = "comcat-config/security/password-store-history";
	
	/*
	 * Bundle datasheet settings
	 */
	private static final String BUNDLE_MAIN_TEMPLATE = "comcat-config/bundle/datasheet-main-template";
	private static final String BUNDLE_COMPONENT_TEMPLATE = "comcat-config/bundle/datasheet-component-template";
	private static final String BUNDLE_FTP_HOST = "comcat-config/bundle/datasheet-ftp-host"; 
	private static final String BUNDLE_FTP_USER = "comcat-config/bundle/datasheet-ftp-user"; 
	private static final String BUNDLE_FTP_PASSWORD = "comcat-config/bundle/datasheet-ftp-password"; 
	private static final String BUNDLE_FTP_DESTINATION = "comcat-config/bundle/datasheet-ftp-destination"; 
	private static final String BUNDLE_OUTPUT_FOLDER = "comcat-config/bundle/datasheet-output-folder"; 
	private static final String BUNDLE_URL_PREFIX = "comcat-config/bundle/datasheet-url-prefix"; 
	private static final String sXpUiMaxPullProdSize = "comcat-config/ui/max-pull-products-size";

	/**
	 * Required entry read with getString. setUploadFtpServer can replace the cached value, and
	 * setting it to null makes the next call read the config again.
	 */
	public String getUploadFtpServer() {
		if (fUploadFtpServer == null) {
			fUploadFtpServer = getString(UPLOAD_FTP_SERVER_NAME);
			if (StrUtil.isEmpty(fUploadFtpServer)) {
				throw new RuntimeException(UPLOAD_FTP_SERVER_NAME + " has not been set in the config file");
			}
		}
		return fUploadFtpServer;
	}
	
	/**
	 * Required like the server entry, read once and then held in the cache field.
	 */
	public String getUploadFtpPassword() {
		if (fUploadFtpPassword == null) {
			fUploadFtpPassword = getString(UPLOAD_FTP_PASSWORD);
			if (StrUtil.isEmpty(fUploadFtpPassword)) {
				throw new RuntimeException(UPLOAD_FTP_PASSWORD + " has not been set in the config file");
			}
		}
		return fUploadFtpPassword;
	}
	
	/**
	 * Required login entry; there is no setter for it, so it changes only through the config.
	 */
	public String getUploadFtpLogin() {
		if (fUploadFtpLogin == null) {
			fUploadFtpLogin = getString(UPLOAD_FTP_LOGIN);
			if (StrUtil.isEmpty(fUploadFtpLogin)) {
				throw new RuntimeException(UPLOAD_FTP_LOGIN + " has not been set in the config file");
			}
		}
		return fUploadFtpLogin;
	}
	

	
	/**
	 * Writes straight into the cache, so the next getUploadFtpServer returns this value without
	 * the emptiness check. Passing null makes that getter read the config again.
	 */
	public void setUploadFtpServer(String uploadFtpServer) {
		fUploadFtpServer = uploadFtpServer;
	}

	/**
	 * Same direct cache write as setUploadFtpServer: the value skips the emptiness check, and null
	 * makes getCtntXMLLinkPrefix read the config again.
	 */
	public void setCtntXMLLinkPrefix(String ctntXMLLinkPrefix) {
		fCtntXMLLinkPrefix = ctntXMLLinkPrefix;
	}

	private Map<String,String> genericProgramCustomers = null;	
	private String fPlsqlProfilerFlag = null;
	private static final String sPlsqlProfilerFlag = "comcat-config/plsqlprofiler-flag";
	@Override
	public boolean getPlsqlProfilerFlag() {
		if (fPlsqlProfilerFlag == null) {
			// getString gets a null fallback, and a null result becomes "false", so a missing
			// entry turns the flag off. Because the cached text is then non-null, the config is
			// read at most once.
			fPlsqlProfilerFlag = getString(sPlsqlProfilerFlag, null);
			if (fPlsqlProfilerFlag == null) {
				fPlsqlProfilerFlag = "false";
			}
		}
		// Boolean's String constructor gives true only for "true" in any letter case, e.g. "TRUE"
		// gives true, while "yes" or "1" give false.
		return new Boolean(fPlsqlProfilerFlag).booleanValue();
	}
	
	private String fUploadQueue = null;
	private static final String XpUploadQueue = "comcat-config/upload-queue";
	public String getUploadQueue(){
		// Required queue name, read with getString and cached.
		if (fUploadQueue == null) {
			fUploadQueue = getString(XpUploadQueue);
			if (StrUtil.isEmpty(fUploadQueue)) {
				throw new RuntimeException(XpUploadQueue+ " has not been set in the config file");
			}
		}
		return fUploadQueue;
	}
	
	private String fJmsFactory = null;
	private static final String XpJmsFactory = "comcat-config/connection-factory";
	/**
	 * Cached after the first read of the connection-factory entry.
	 */
	public String getJmsFactory(){
		if (fJmsFactory == null) {
			fJmsFactory = getString(XpJmsFactory);
			if (StrUtil.isEmpty(XpJmsFactory)) {
				throw new RuntimeException(XpJmsFactory+ " has not been set in the config file");
			}
		}
		return fJmsFactory;
	}
	
	private String fDatasheetQueue = null;
	private static final String XpDatasheetQueue = "comcat-config/datasheet-queue";
	/**
	 * Required datasheet queue name; empty text throws with the XPath in the message.
	 */
	public String getDatasheetQueue(){
		if (fDatasheetQueue == null) {
			fDatasheetQueue = getString(XpDatasheetQueue);
			if (StrUtil.isEmpty(fDatasheetQueue)) {
				throw new RuntimeException(XpDatasheetQueue+ " has not been set in the config file");
			}
		}
		return fDatasheetQueue;
	}
	
	private String fDatasheetJmsFactory = null;
	private static final String XpDatasheetJmsFactory = "comcat-config/datasheet-connection-factory";
	/**
	 * Cached after the first read of the datasheet connection-factory entry.
	 */
	public String getDatasheetJmsFactory(){
		if (fDatasheetJmsFactory == null) {
			fDatasheetJmsFactory = getString(XpDatasheetJmsFactory);
			if (StrUtil.isEmpty(XpDatasheetJmsFactory)) {
				throw new RuntimeException(XpDatasheetJmsFactory+ " has not been set in the config file");
			}
		}
		return fDatasheetJmsFactory;
	}
	
	private String getXpath(String path) {	    
		// Trimming lets a path with stray spaces select the same node, e.g. "
		// comcat-config/upload-queue " matches the trimmed path. A null path throws
		// NullPointerException here.
		return path.trim();
	}
	private static final String sGenericProgramCustomers = "comcat-config/GenericProgramCustomers";
	private static final String sGenericProgramCustomer = "GenericProgramCustomer";
	@Override
	public Node getNode(String path) {
		// The XPath is evaluated relative to the node this instance holds, so for a child made by
		// getConfig the same relative paths look below that child. dom4j's selectSingleNode uses
		// only the first match when several nodes match.
		Node node = fNode.selectSingleNode(getXpath(path));
		if (node == null) {
			// Throws instead of returning null, so getConfig never sees a null node. The message
			// carries the untrimmed path as the caller passed it.
			throw new CatRuntimeException("No data find at: " + path);
		}
		return node; 
	}	
}
