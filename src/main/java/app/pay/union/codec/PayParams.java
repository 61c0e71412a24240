/*
 * Holds the string labels used as parameter keys, plus a URL key, an ampersand separator and keys
 * for an action, an update and data. Nothing here builds or reads a request; other code pairs
 * these labels with values.
 */
package app.pay.union.codec;

public class PayParams  {
    //下列字段是参数label
    public static final String VERSION = "version";

    public static final String DEVICE = "device";

    public static final String SID = "sid";
    public static final String CHARSET = "charset";
    public static final String SIGN_TYPE = "sign_type";
    public static final String SIGN = "sign";

    public static final String KEY	  = "key";

    public static final String URL = "URL";
    public static final String SEPARATOR = "&";

    public static final String ACTION 		= 	"action";
    public static final String UPDATE		= 	"update";
    public static final String DATA			=	"data";

    //具体参数
    public static final String IMEI			=	"imei";
    public static final String IMSI			=	"imsi";
    public static final String USER_AGENT   =   "user_agent";
    public static final String TRANSCODE    = 	"transcode";
    public static final String PARTNER 	   =   "partner";
    public static final String PLATFORM    =    "platform";

}
