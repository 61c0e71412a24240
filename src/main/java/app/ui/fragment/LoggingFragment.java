/*
 * Fragment base that reports its lifecycle callbacks to AdviceRegistry. Each override passes
 * callAdvices a signature-like key string, the fragment itself and the callback's arguments as an
 * Object array, or null when there are none. All overrides call super first and report afterwards,
 * except onCreateView, which reports before delegating.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.hook.advice.AdviceRegistry;

public class LoggingFragment extends Fragment {

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The key is literal text, parameter names and spacing included; callAdvices receives
		// exactly this string.
		AdviceRegistry.getInstance().callAdvices("Fragment_onActivityCreated(Bundle savedInstanceState)", this, new Object[] { savedInstanceState });
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The int arguments are autoboxed to Integer in the array.
		AdviceRegistry.getInstance().callAdvices("Fragment_onActivityResult(int requestCode, int resultCode, Intent data)", this, new Object[] { requestCode, resultCode, data });
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		AdviceRegistry.getInstance().callAdvices("Fragment_onAttach(Context context)", this, new Object[] { context });
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdviceRegistry.getInstance().callAdvices("Fragment_onCreate(Bundle savedInstanceState)", this, new Object[] { savedInstanceState });
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		// Reported before super runs, so advices see no view yet and cannot change the returned
		// view. This key has no spaces after its commas, unlike keys such as the onActivityResult
		// one.
		AdviceRegistry.getInstance().callAdvices("Fragment_onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)",
				this, new Object[] { inflater, container, savedInstanceState });
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// No-argument callbacks pass null rather than an empty array.
		AdviceRegistry.getInstance().callAdvices("Fragment_onDestroy()", this, null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AdviceRegistry.getInstance().callAdvices("Fragment_onDestroyView()", this, null);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		AdviceRegistry.getInstance().callAdvices("Fragment_onDetach()", this, null);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// hidden arrives boxed as a Boolean.
		AdviceRegistry.getInstance().callAdvices("Fragment_onHiddenChanged(boolean hidden)", this, new Object[] { hidden });
	}


	@Override
	public void onPause() {
		super.onPause();
		AdviceRegistry.getInstance().callAdvices("Fragment_onPause()", this, null);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The permissions and grantResults arrays go in as they are, so advices see the same array
		// objects.
		AdviceRegistry.getInstance().callAdvices("Fragment_onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults)", this, new Object[] { requestCode, permissions, grantResults });
	}


	@Override
	public void onResume() {
		super.onResume();
		AdviceRegistry.getInstance().callAdvices("Fragment_onResume()", this, null);
	}


	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Runs after super has written its state, so advices can still add entries to outState.
		AdviceRegistry.getInstance().callAdvices("Fragment_onSaveInstanceState(Bundle outState)", this, new Object[] { outState });
	}

	@Override
	public void onStart() {
		super.onStart();
		AdviceRegistry.getInstance().callAdvices("Fragment_onStart()", this, null);
	}

	@Override
	public void onStop() {
		super.onStop();
		AdviceRegistry.getInstance().callAdvices("Fragment_onStop()", this, null);
	}


	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AdviceRegistry.getInstance().callAdvices("Fragment_onViewCreated(View view,Bundle savedInstanceState)", this, new Object[] { view, savedInstanceState });
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		AdviceRegistry.getInstance().callAdvices("Fragment_onViewStateRestored(Bundle savedInstanceState)",this, new Object[] { savedInstanceState });
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The flag is boxed; unlike the other callbacks, this one is a setter, not a lifecycle
		// step.
		AdviceRegistry.getInstance().callAdvices("Fragment_setUserVisibleHint(boolean isVisibleToUser)",this, new Object[] { isVisibleToUser });
	}
}
