/*
 * Defines string ids for hookable methods of activities, fragments, a launch activity, views and
 * an HTTP request helper. Each id is a class name, an underscore, then the method name with its
 * parameter list.
 */
package app.hook.advice;

public class
HookNames {
    public static final String FRAGMENT_ON_PAUSE = "Fragment_onPause()";
    public static final String FRAGMENT_ON_STOP = "Fragment_onStop()";
    /**
     * Any lookup by these strings, such as the HashMap in AdviceRegistry, matches only identical
     * text. The parameter list, its spacing and the letter case are all part of the id.
     */
    public static final String FRAGMENT_ON_SAVE_INSTANCE_STATE = "Fragment_onSaveInstanceState(Bundle outState)";
    public static final String FRAGMENT_ON_VIEW_STATE_RESTORED = "Fragment_onViewStateRestored(Bundle savedInstanceState)";
    /**
     * This id has no spaces after its commas, while FRAGMENT_ON_ACTIVITY_RESULT has them, so using
     * the constant rather than retyped text keeps the ids matching.
     */
    public static final String FRAGMENT_ON_REQUEST_PERMISSIONS_RESULT = "Fragment_onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults)";
    public static final String FRAGMENT_ON_ACTIVITY_RESULT = "Fragment_onActivityResult(int requestCode, int resultCode, Intent data)";
    public static final String FRAGMENT_ON_DESTROY_VIEW = "Fragment_onDestroyView()";
    public static final String FRAGMENT_ON_DESTROY = "Fragment_onDestroy()";
    public static final String FRAGMENT_ON_DETACH = "Fragment_onDetach()";
    /**
     * The LaunchActivity ids are distinct from the Activity ids. A lookup by one never finds an
     * entry stored under the other, even for the same method name, as with setContentView.
     */
    public static final String LAUNCH_ACTIVITY_ON_ATTACHED_TO_WINDOW = "LaunchActivity_onAttachedToWindow()";
    public static final String LAUNCH_ACTIVITY_TO_NEXT_ACTIVITY = "LaunchActivity_toNextActivity()";
    public static final String LAUNCH_ACTIVITY_SET_CONTENT_VIEW = "LaunchActivity_setContentView(View view)";
    /**
     * The success and false-response ids share a parameter list and differ only in the method
     * name.
     */
    public static final String HTTP_REQUEST_HELPER_RESPONSE_SUCCESS = "HttpRequestHelper_responseSuccess(RequestContainer request, JSONObject jo)";
    public static final String HTTP_REQUEST_HELPER_RESPONSE_FALSE = "HttpRequestHelper_responseFalse(RequestContainer request, JSONObject jo)";
    /**
     * The method name starts with a capital letter here, unlike the others, and that case is part
     * of the id.
     */
    public static final String HTTP_REQUEST_HELPER_POST = "HttpRequestHelper_Post(RequestContainer request)";
    public static final String VIEW_ON_CLICK = "View_onClick(View v)";
    public static final String ACTIVITY_ON_CREATE = "Activity_onCreate(Bundle savedInstanceState)";
    /**
     * The two setContentView overloads get separate ids that differ only in the parameter list, so
     * each overload needs its own entry.
     */
    public static final String ACTIVITY_SET_CONTENT_VIEW_VIEW = "Activity_setContentView(View view)";
    public static final String ACTIVITY_SET_CONTENT_VIEW_LAYOUT_ID = "Activity_setContentView(int layoutResID)";
    public static final String ACTIVITY_ON_START = "Activity_onStart()";
    public static final String ACTIVITY_ON_RESUME = "Activity_onResume()";
    public static final String ACTIVITY_ON_STOP = "Activity_onStop()";
    public static final String ACTIVITY_ON_PAUSE = "Activity_onPause()";
    public static final String ACTIVITY_ON_DESTROY = "Activity_onDestroy()";
    public static final String ACTIVITY_ON_BACK_PRESSED = "Activity_onBackPressed()";
    public static final String ACTIVITY_ON_WINDOW_FOCUS_CHANGED = "Activity_onWindowFocusChanged(boolean hasFocus)";
    public static final String ACTIVITY_ON_USER_LEAVE_HINT = "Activity_onUserLeaveHint()";
    public static final String ACTIVITY_START_ACTIVITY = "Activity_startActivity(Intent intent)";
    public static final String ACTIVITY_START_ACTIVITY_FOR_RESULT = "Activity_startActivityForResult(Intent intent, int requestCode)";
    /**
     * Unlike ACTIVITY_START_ACTIVITY_FOR_RESULT, this id has no spaces after its commas.
     */
    public static final String ACTIVITY_ON_ACTIVITY_RESULT = "Activity_onActivityResult(int requestCode,int resultCode,Intent data)";
    public static final String ACTIVITY_ON_LOW_MEMORY = "Activity_onLowMemory()";
    public static final String ACTIVITY_ON_REQUEST_PERMISSIONS_RESULT = "Activity_onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults)";
    public static final String ACTIVITY_ON_SAVE_INSTANCE_STATE = "Activity_onSaveInstanceState(Bundle outState)";
    /**
     * Fragment ids appear in two groups in this class; their order here has no effect, only their
     * text matters.
     */
    public static final String FRAGMENT_ON_ATTACH = "Fragment_onAttach(Context context)";
    public static final String FRAGMENT_ON_ACTIVITY_CREATED = "Fragment_onActivityCreated(Bundle savedInstanceState)";
    public static final String FRAGMENT_ON_CREATE_VIEW = "Fragment_onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)";
    public static final String FRAGMENT_ON_VIEW_CREATED = "Fragment_onViewCreated(View view,Bundle savedInstanceState)";
    public static final String FRAGMENT_ON_CREATE = "Fragment_onCreate(Bundle savedInstanceState)";
    public static final String FRAGMENT_ON_START = "Fragment_onStart()";
    public static final String FRAGMENT_ON_RESUME = "Fragment_onResume()";
    public static final String FRAGMENT_SET_USER_VISIBLE_HINT = "Fragment_setUserVisibleHint(boolean isVisibleToUser)";
    public static final String FRAGMENT_ON_HIDDEN_CHANGED = "Fragment_onHiddenChanged(boolean hidden)";



}
