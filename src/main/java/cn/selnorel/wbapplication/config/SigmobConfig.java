package cn.selnorel.wbapplication.config;

/**
 * Compile-time constants get inlined into callers, so recompile them after edits.
 */
public class SigmobConfig {
	public static final String APP_ID = "YOUR_APP_ID";  			//替换成您自己的APP ID
	public static final String APP_KEY = "YOUR_APP_KEY";  	//替换成您自己的APP Key

	//Placement Id (广告位id)
	public static final String APP_placementId="YOUR_PLACEMENT_ID";//替换成您自己的广告位
}
