package com.hp.psg.common.db.dax;

import com.hp.psg.common.db.util.DBUtil;
import com.hp.psg.common.util.FormatUtil;
import com.hp.psg.common.util.StrUtil;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * simple implementation of getExpression() based on SQL expression builder concept
 */
public class DaxUtil {
	//Operator statements
	public static final String OP_IS ="IS";
	public static final String OP_LIKE ="LIKE";
	public static final String OP_EQ ="=";
	public static final String OP_NE ="!=";
	public static final String OP_LT ="<";
	public static final String OP_LE ="<=";
	public static final String OP_GT =">";
	public static final String OP_GE =">=";
	public static final String OP_IN ="IN";
	public static final String OP_OR ="OR";
	public static final String OP_AND ="AND";
	public static final String OP_DUMMY ="_DUMMY_";
    public static final String OP_LIKE_RAW = "LIKE_RAW";

	/**
	 * add to expressions when values are string
	 */
	public String getExpression(String ltValue, String rtValue, String operator){
		String queryStr="";

		if(!StrUtil.isEmpty(ltValue) && !StrUtil.isEmpty(rtValue)){
			String rtEscaped = DBUtil.escapeSQLField(rtValue.trim());
			if(operator.equals("LIKE")){
				queryStr="(UPPER( "+ltValue.trim()+") "+operator+"  UPPER('%"+rtEscaped+"%') )";
			}else{
			queryStr="(UPPER("+ltValue.trim()+") "+operator+" UPPER('"+rtEscaped+"'))";
			}
		}

		return queryStr;

	}

	/**
	 * add to expressions when values are long
	 */
	public String getExpression(String ltValue,long rtValue, String operator){
		String queryStr="";

		if(rtValue > 0){
			queryStr="( "+ltValue.trim()+" "+operator+" "+rtValue+" )";
		}

		return queryStr;

	}

	/**
	 * add to expressions when values are Double
	 */
	public String getExpression(String ltValue, Double rtValue, String operator){
		String queryStr="";

		if(rtValue > 0){
			queryStr="( "+ltValue.trim()+" "+operator+" "+rtValue+" )";
		}

		return queryStr;

	}

	/**
	 * add to expressions when values are date
	 */
	public String getExpression(String ltValue, java.util.Date rtValue, String operator){
		String dateStr=FormatUtil.dateTimeToQueryField(rtValue);
		String queryStr="";

		if(dateStr != null){
			queryStr="( "+ltValue.trim()+" "+operator+"  "+dateStr.trim()+" )";
		}

		return queryStr;

	}

	/**
	 * add to expressions when right value is string from an other String
	 */
	public String getRawExpression(String ltValue,String rtValue, String operator){
		String queryStr="";

		if(!StrUtil.isEmpty(ltValue) && !StrUtil.isEmpty(rtValue)){
			queryStr="("+ltValue.trim()+" "+operator+" "+rtValue.trim()+")";
		}

		return queryStr;

	}

	/**
	 * add to expressions when right value is a date range; returns null if both dates are null
	 */
	public String getExpression(String ltValue, java.util.Date startDate, java.util.Date endDate, boolean inclusive){
		String startDt=FormatUtil.dateTimeToQueryField(startDate);
		String endDt=FormatUtil.dateTimeToQueryField(endDate);
		String queryStr="";

		String op_lt,op_gt;
			if(inclusive){
				op_lt = OP_LE;
				op_gt = OP_GE;
			}else{
				op_lt = OP_LT;
				op_gt = OP_GT;
			}

		if(startDt!=null && endDt !=null){
		String op_logic = OP_AND;
			/*
			 * If both dates are equal a single = comparison is used.
			 * If the start date is after the end date the two bounds are joined with OR.
			*/
			int cmp = startDt.compareTo(endDt);
			if (cmp == 0) {
				op_gt = OP_EQ;
				endDt = null;
			} else if (cmp > 0) {
				op_logic = OP_OR;
			}
			List list=new LinkedList();
			list.add(getRawExpression(ltValue,startDt,op_gt));
			if(endDt != null){
				list.add(getRawExpression(ltValue,endDt,op_lt));
				queryStr=getExpression(list,op_logic);
			}else{
				queryStr=getExpression(list,op_logic);
			}
			list=null;
		}else if(startDate != null){
			queryStr=getRawExpression(ltValue,startDt,op_gt);
		}else if(endDate != null){
			queryStr=getRawExpression(ltValue,endDt,op_lt);
		}else{
			queryStr=null;
		}

			return queryStr;

	}

	/**
	 * add string expressions to given list.
	 */
	public String getExpression(List list,String operator){

		StringBuffer queryStr=new StringBuffer();
		int count=0;

		if(list != null){
		ListIterator iter = list.listIterator();
		while(iter.hasNext()){
			String query =(String)iter.next();
			if(!StrUtil.isEmpty(query)){
				if(count==0){
					queryStr.append(" ("+query+") ");
				}else if(queryStr.length()>0){
					queryStr.append(operator+" ("+query+") ");
				}else{
					queryStr.append(" ("+query+") ");
				}
			}
			count++;
		}
		}


		return queryStr.toString();

	}

	/**
	 * add to expressions using integers rather than strings; zero values are ignored
	 */
	public String getExpression(String ltValue, int rtValue1, int rtValue2, boolean inclusive){
		String queryStr="";
		String op_lt, op_gt, op_eq;
		if(inclusive){
			op_lt = OP_LE;
			op_gt = OP_GE;
			op_eq = OP_EQ;
		}else{
			op_lt = OP_LT;
			op_gt = OP_GT;
			op_eq = OP_EQ;
		}

		if(rtValue1 != 0 && rtValue2 !=0){
			if(rtValue1 == rtValue2){
				queryStr=getExpression(ltValue,rtValue1,op_eq);
			}else if (rtValue1 < rtValue2){
				List list=new LinkedList();
				list.add(getExpression(ltValue,rtValue1,op_gt));
				list.add(getExpression(ltValue,rtValue2,op_lt));
				queryStr=getExpression(list,OP_AND);
				list=null;
			}else{
				List list=new LinkedList();
				list.add(getExpression(ltValue,rtValue1,op_gt));
				list.add(getExpression(ltValue,rtValue2,op_lt));
				queryStr=getExpression(list,OP_OR);
				list=null;
			}
		}else if(rtValue1 != 0){
			queryStr=getExpression(ltValue,rtValue1,op_gt);
		}else if(rtValue2 != 0){
			queryStr=getExpression(ltValue,rtValue2,op_lt);
		}

		return queryStr;
	}

}
