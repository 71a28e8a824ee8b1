package com.hp.psg.common.util;

/**
 * One validation rule for one biz field. constraintID is meant to hold one of the constants below.
 */
public class Constraint {

    //validation for blank/null
    public static final String NB = "NOTBLANK";
    //validation for 'no duplicate records'
    public static final String UNIQUE = "UNIQUE";
    //if a field has valid values in
    //db then valid values should be
    //set in bizField[]
    public static final String HAS_OPTION = "HASOPTION";
    //incremental field
    public static final String INCREMENTAL = "INCREMENTAL";
    //validation for numeric field
    public static final String NUMERIC = "NUMERIC";
    //doesn't show the 'not available ' when outputting a field to worksheet
    public static final String NO_LABEL = "NOLABEL";
    //only applicable for unspsc code fields
    public static final String UNSPSC = "UNSPSC";
    /**
     * NONE is the starting constraintID, so a new Constraint carries no rule until setConstraintID
     * is called.
     */
    public static final String NONE = "NONE";

    private String bizFieldName = null;
    private String constraintID = Constraint.NONE;
    private String defaultValue = null;
    
    //only used for alias field
    private String bizClassName = null;

    private String aliasName = null;

    private String fieldGroupName = null;

    /**
     * sets the biz field name
     *
     * @param fieldName biz field name
     */
    public void setBizFieldName(
    String fieldName) {
        bizFieldName = fieldName;
    }

    /**
     * gets the biz field name
     *
     * @return biz field name
     */
    public String getBizFieldName() {
        return bizFieldName;
    }

    /**
     * sets the constraint ID(the types of constraints are defined
     * as static final Strings)
     *
     * @param id Constraint ID
     */
    public void setConstraintID(
    String id) {
        // The id is stored without checking it against the defined constants.
        constraintID = id;
    }

    /**
     * gets the constraint ID(the types of constraints are defined
     * as static final Strings)
     *
     * @return Constraint ID
     */
    public String getConstraintID() {
        return constraintID;
    }

    /**
     * sets the default value for this constraint
     * may or may not be significant
     *
     * @param defaultValue default string(optional)
     */
    public void setDefaultValue(
    String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * gets the default value for this constraint
     * may or may not be present
     *
     * @return default value
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * sets the target Bean class name.
     * Also sets the field group name to the part after the last '.'
     * of a non-empty class name.
     *
     * @param bizClassName name of the target class
     */
    public void setBizClassName(
    String bizClassName) {
        this.bizClassName = bizClassName;
        if (!StrUtil.isEmpty(bizClassName)) {
            // For "com.x.Order" the field group becomes "Order". A null, empty or dot-free name
            // leaves fieldGroupName at its previous value.
            int index = bizClassName.lastIndexOf('.');
            if (index != -1) {
                fieldGroupName = bizClassName.substring(index + 1);
            }
        }

    }

    /**
     * gets the target Bean class name.
     *
     * @return name of the target class (fully qualified)
     */
    public String getBizClassName() {
        return this.bizClassName;
    }

    /**
     * gets alias name for the field
     * In rules DTD , its an optional attribute
     * to provide an unique alias name among the constraints defined
     * in the corresponding group.
     *
     * This will be useful when there are multiple entry point for
     * a field from the worksheet or database.
     *
     * @return alias name for the field in this constraint
     */
    public String getAliasName() {
        return aliasName;
    }

    /**
     * sets alias name for the field
     * In rules DTD , its an optional attribute
     * to provide an unique alias name among the constraints defined
     * in the corresponding group.
     *
     * This will be useful when there are multiple entry point for
     * a field from the worksheet or database.
     *
     * @param name alias name for the field in this constraint
     */
    public void setAliasName(
    String name) {
        aliasName = name;
    }

    /**
     * sets the fieldgroup name which is typically
     * the corresponding business class name
     * This name is used to do biz logic(and rules)
     * on supersets of fields
     *
     * @param fGroupName simple biz class name as the last level class name
     */
    public void setFieldGroupName(
    String fGroupName) {
        // This overrides the name derived by setBizClassName. A later setBizClassName with a
        // dotted name replaces it again, so call order decides the result.
        fieldGroupName = fGroupName;
    }

    /**
     * gets the fieldgroup name which is typically
     * the corresponding business class name
     * This name is used to do biz logic(and rules)
     * on supersets of fields
     *
     * @return simple biz class name as the last level class name
     */
    public String getFieldGroupName() {
        return fieldGroupName;
    }

}
