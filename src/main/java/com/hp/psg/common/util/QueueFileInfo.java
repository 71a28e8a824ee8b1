/*
 * Carries the description of one queued file: its name, directory, catalog, load type and a set of
 * publishing and pricing attributes, all held in plain fields with getters and setters. Only the
 * three-argument constructor sets the directory, which has no setter, and it also starts the load
 * type at REGULAR. The no-argument constructor leaves every field null, zero or false. Nothing is
 * validated, so callers decide which fields matter.
 */
package com.hp.psg.common.util;

import java.util.Date;

/**
 *
 * Holds filenames for queue files.
 *
 */
public class QueueFileInfo 
{

    /**
     * Load-type values. loadType is a plain string, so setLoadType accepts these or any other
     * text.
     */
    public final static String REGULAR_FILE_TYPE = "REGULAR";
    public final static String FULL_FILE_TYPE = "FULL";
    public final static String EZDIRECT_FILE_TYPE = "EZDIRECT";
    public final static String PIPERLITE_FILE_TYPE = "PIPERLITE";
    public final static String ISCS_FILE_TYPE   ="ISCS";


	/**
	 * This is the only way to give the directory a value, and it starts the load type at
	 * REGULAR_FILE_TYPE.
	 */
	public QueueFileInfo(String fileName, String directory, String catalogId) 
    {
        this.fileName = fileName;
        this.directory = directory;
        this.catalogId = catalogId;
        this.loadType = REGULAR_FILE_TYPE;
	}
	
	/**
	 * Leaves loadType null rather than REGULAR, and the directory stays null for the object's
	 * life.
	 */
	public QueueFileInfo()
	{
		
	}

    public String getPriceTierFlag() {
        return priceTierFlag;
    }

    public void setPriceTierFlag(String priceTierFlag) {
        this.priceTierFlag = priceTierFlag;
    }

    public Date getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(Date diffTime) {
        this.diffTime = diffTime;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }


    public String getPubStatus() {
        return pubStatus;
    }

    public void setPubStatus(String pubStatus) {
        this.pubStatus = pubStatus;
    }


    public String getComponents() {
        return components;
    }

    public void setComponents(String components) {
        this.components = components;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }   


    public String getPriceDescriptor() {
        return priceDescriptor;
    }

    public void setPriceDescriptor(String priceDescriptor) {
        this.priceDescriptor = priceDescriptor;
    }

	public String getStdType() {
		return stdType;
	}
	
	public void setStdType(String stdType) {
		this.stdType = stdType;
	}

	/**
	 * Get whether the object is intended to point to a file
	 * associated with a catalog.
	 * @return true If is catalog file.
	 */
	public boolean getIsCatalog()
	{
		// Treats both a null and an empty catalog id as no catalog: "" gives false, "42" gives
		// true.
		return (catalogId != null) && (catalogId.length() > 0);
	}



    /**
     * If this object points to a file associated with a catalog
     * then returns the id of the catalog which this file is
     * associated with.
     * @return The catalog Id.
     */
    public String getCatalogId()
    {
        return catalogId;
    }

    /**
     * Returns the file name.
     * @return The file name.
     */
    public String getFileName()
    {
        return fileName;
    }

    public String getUploadedFileName()
    {
        return uploadedfileName;
    }
    
    /**
     * Specifies the content in the file,
     * whether it is regular update, full instance etc.
     * @return The load type.
     */
    public String getLoadType()
    {
        return loadType;
    }

    /**
     * Returns the source of the file.
     * @return The source.
     */
    public String getSource()
    {
        return source;
    }

    public String getStatus()
    {
      return status;
    }

    /**
     * Backed by lastModifiedDate, which is independent of the string held by
     * setLastModifiedTimeStamp; setting one does not change the other.
     */
    public Date getLastModifiedData()
    {
      return lastModifiedDate;
    }


    /**
     * False until setIncremental is called.
     */
    public boolean getIncremental()
    {
      return incremental;
    }

    /**
     * Zero until setVersion is called.
     */
    public int getVersion()
    {
      return version;
    }

   public void setCatalogId(String value)
   {
    catalogId = value;
   }

   public void setFileName(String value)
   {
    fileName = value;
   }

   public void setUploadedFileName(String value)
   {
    uploadedfileName = value;
   }

   public void setLoadType(String value)
   {
    loadType = value;
   }

   public void setSource(String value)
   {
    source = value;
   }

   public void setStatus(String value)
   {
    status = value;
   }

   public void setLastModifiedData(Date value)
   {
    lastModifiedDate = value;
   }

   public void setIncremental(boolean value)
   {
    incremental = value;
   }

   public void setVersion(int value)
   {
      version = value;
   }

    /**
     * Writes the same fileName field as setFileName, so getFileName returns the new name.
     */
    public void setNewCatalogFileName(String fileName)
    {
        this.fileName = fileName;
    }

     public String getDirectory()
    {
      return directory;
    }


    /**
     * Shows only the file name and catalog id; other fields, including the directory, are left
     * out.
     */
    public String toString()
    {
       return "File: " + fileName + "; Catalog: " + catalogId;
    }

    /**
     * Boxed, so an unset event id reads as null rather than zero.
     */
    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }    
    
   public void setLastModifiedTimeStamp(String lastModifiedTimestamp)
   {
       this.lastModifiedTimestamp = lastModifiedTimestamp;
   }
   
   public String getLastModifiedTimeStamp()
   {
       return lastModifiedTimestamp;
   }

    public void setPublisher(String publisher)
    {
        this.publisher = publisher;
    }
    
    public String getPublisher()
    {
        return publisher;
    }
    
    public void setDisplaySource(String displaySource)
    {
        this.displaySource = displaySource;
    }
    
    public String getDisplaySource()
    {
        return displaySource;
    }
    
	/**
	 * fileName and uploadedfileName are separate fields; setting one leaves the other unchanged.
	 */
	private String fileName;
    private String uploadedfileName;
	private String directory;
	private String catalogId;
    /**
     * Null unless set by the three-argument constructor or setLoadType.
     */
    private String loadType;
    private String source;
    private String status;
    private Date lastModifiedDate;
    private int version;
    private boolean incremental;
    private String stdType;
    private String priceDescriptor;
    private String components;
    private String where;
    private String pubStatus;
    private Integer eventId;
    private String eventType;
    /**
     * The Date fields are stored and returned without copying, so a caller that later mutates the
     * Date changes what this object reports.
     */
    private Date diffTime;
    private String lastModifiedTimestamp;
    private String publisher;
    private String displaySource;
    private String priceTierFlag;
    
}
