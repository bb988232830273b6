/*
 * Holds hospital code strings and three checks that ask whether the current hospital's id is in a
 * fixed group. Each check builds its list on every call and tests it with contains against
 * HospitalManager's current hospital. For example, id "350401" returns true from
 * isNewVersionHospital and isOutpatientSingleFunction but false from isContantInPationFunction.
 */
package com.fenbetor.palmhospital.config;

import com.fenbetor.palmhospital.prescent.manager.HospitalManager;

import java.util.ArrayList;
import java.util.List;

public class HospitalConfig {


	public static final String JLDXBQEDYYY="130000";
	public static final String SMDYYY="350402";
	public static final String QDTNBYY="370202";
	public static final String ZZKFQYY = "350681";
	public static final String XYDEYY = "350322";
	public static final String YTXYY = "350125";
	public static final String LCXYY = "350801";
	public static final String MQXYY = "350124";
	public static final String SMSX="350401";
	public static final String FJSRM="350101";
	public static final String FJSRM2="350102";
	public static final String FJKF="350106";
	public static final String GXYKD="450102";
	public static final String FZLYXYY="350601";
	public static final String GXYDLDYY="530000";
	public static final String CDDSYY="510101";
	/**
	 * HBCDYY and CYFY hold the same code "130821", so a check against one also matches the other.
	 */
	public static final String HBCDYY="130821";
	public static final String CYFY="130821";
	public static final String LYRMYY="350802";
	public static final String GXNNFYBJY="450101";
	public static final String GXWZRMYY="450401";
	public static final String CLSYY="350107";
	public static final String SDJNSY="370100";



	//	新版本功能的医院，添加到此判断
	public static boolean isNewVersionHospital(){
		// This list has 18 codes. Because it is rebuilt each call, adding a hospital only needs
		// one more add line here.
		List<String> appVersion78HospitalList = new ArrayList<>();

		appVersion78HospitalList.add(JLDXBQEDYYY);
		appVersion78HospitalList.add(LYRMYY);
		appVersion78HospitalList.add(YTXYY);
		appVersion78HospitalList.add(XYDEYY);
		appVersion78HospitalList.add(MQXYY);
		appVersion78HospitalList.add(FJSRM2);
		appVersion78HospitalList.add(FJSRM);
		appVersion78HospitalList.add(FJKF);
		appVersion78HospitalList.add(SMSX);
		appVersion78HospitalList.add(ZZKFQYY);
		appVersion78HospitalList.add(CDDSYY);
		appVersion78HospitalList.add(FZLYXYY);
		appVersion78HospitalList.add(CLSYY);
		appVersion78HospitalList.add(QDTNBYY);
		appVersion78HospitalList.add(LCXYY);
		appVersion78HospitalList.add(GXNNFYBJY);
		appVersion78HospitalList.add(GXWZRMYY);
		appVersion78HospitalList.add(SMDYYY);
		// getCurrentHospital() is dereferenced without a null check, so a current hospital must be
		// set first or this throws NullPointerException. The same holds in the two checks below.
		if (appVersion78HospitalList.contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
			return true;
		} else {
			return false;
		}
	}


	//仅保留 门急诊的医院
	public static boolean isOutpatientSingleFunction(){
		// These 11 codes are a subset of the list above. For example, FJSRM2 "350102" is in
		// isNewVersionHospital's list but not here.
		List<String> singleOutpatientHospital = new ArrayList<>();
		singleOutpatientHospital.add(JLDXBQEDYYY);
		singleOutpatientHospital.add(YTXYY);
		singleOutpatientHospital.add(XYDEYY);
		singleOutpatientHospital.add(MQXYY);
		singleOutpatientHospital.add(FJSRM);
		singleOutpatientHospital.add(FJKF);
		singleOutpatientHospital.add(SMSX);
		singleOutpatientHospital.add(ZZKFQYY);
		singleOutpatientHospital.add(FZLYXYY);
		singleOutpatientHospital.add(CLSYY);
		singleOutpatientHospital.add(QDTNBYY);
		if (singleOutpatientHospital.contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
			return true;
		} else {
			return false;
		}
	}



//	住院首页
	public static boolean isContantInPationFunction(){
		// Three codes, all also in isNewVersionHospital's list. For example, "350102" returns true
		// here and false from isOutpatientSingleFunction.
		List<String> singleInPationHospital = new ArrayList<>();
		singleInPationHospital.add(LYRMYY);
		singleInPationHospital.add(FJSRM2);
		singleInPationHospital.add(SMDYYY);
		// Matching compares the exact string, so an id with extra spaces or a different format
		// returns false.
		if (singleInPationHospital.contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
			return true;
		}
		return false;
	}
}
