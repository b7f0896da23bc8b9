/*
 * Unity game activity built on GameCenterActivity that logs its lifecycle callbacks and offers
 * native helpers to the game: opening a URL or the Facebook app, opening the store listing,
 * reading free memory and fetching the Firebase messaging token. Results go back to Unity through
 * newCallUnity, which tags a JSON object with an event name and passes its text to callUnityFunc.
 * callUnityFunc then sends it to the GameObject named by GameName. The token request is
 * asynchronous, so its reply reaches Unity later, from the completion listener.
 */
package com.game;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.elvator.gamecenter.unity.GameCenterActivity;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends GameCenterActivity {

	/**
	 * Log tag shared by the lifecycle and callUnityFunc log lines.
	 */
	static final String GameTag = "kg3";

	/**
	 * Unity GameObject that receives every message sent by callUnityFunc.
	 */
	static final String GameName = "game_firstscene_go";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		Log.d(GameTag, "----------onStart-------------");
		super.onStart();
	}

	@Override
	public void onResume() {
		Log.d(GameTag, "----------onResume-------------");
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.d(GameTag, "----------onPause-------------");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.d(GameTag, "----------onStop-------------");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.d(GameTag, "----------onDestroy-------------");
		super.onDestroy();
	}
	@Override
	protected void onRestart() {
		Log.d(GameTag, "----------onRestart-------------");
		super.onRestart();
	}

	@Override
	public void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		Log.d(GameTag, "----------onActivityResult-------------");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * getString throws JSONException when the key has no mapping, so a missing key yields defval
	 * instead of an error.
	 */
	private String GetJsonStr(JSONObject obj, String key, String defval)
	{
		try {
			return obj.getString(key);
		}
		catch (JSONException e) {
			return defval;
		}
	}

	/**
	 * If no installed activity handles the URL, startActivity throws and a short toast is shown
	 * instead of crashing.
	 */
	public void OpenBrowser(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		try {
			startActivity(intent);
		}
		catch(Exception e)
		{
			Toast.makeText(this, "NOT DETECTED BROWSER", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The json argument is expected to carry fb_url and default_url, and missing keys become empty
	 * strings. Malformed json is swallowed by the outer catch, so nothing opens.
	 */
	public void OpenFB(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			String fb_url = GetJsonStr(obj, "fb_url","");
			String default_url = GetJsonStr(obj, "default_url", "");
			boolean isFBInstalled = false;
			boolean hasException = false;
			//ネイティブアプリが利用できる時：isFBInstalled = true && hasException = false;
			//ネイティブアプリがインストールされているが、利用できない時：isFBInstalled = false && hasException = false;
			//ネイティブアプリがインストールされていない時：isFBInstalled = false && hasException = true;
			try {
				// getPackageInfo throws NameNotFoundException when the package is absent, which
				// lands in the catch below and marks the not-installed case.
				if (getPackageManager().getPackageInfo("com.facebook.katana", 0) != null) {
					isFBInstalled = true;
				}
				// The app page is started here, not through OpenBrowser (which catches its own
				// failure), so a failure reaches the catch below and the default URL opens.
				if(isFBInstalled == true) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fb_url)));
					}
					catch(Exception e) {
						hasException = true;
					}
				}
			}
			catch (Exception e) {
				isFBInstalled = false;
				hasException = true;
			}
			// Only an installed app that launched without error stops here. Every other flag
			// combination opens default_url in the browser.
			if (isFBInstalled == true) {
				if (hasException == true) {
				    OpenBrowser(default_url);
				}
			}
			else {
				if (hasException == true) {
					OpenBrowser(default_url);
				}
				else {
					OpenBrowser(default_url);
				}
			}
		}
		catch(Exception e) {
		}

	}

	public void openAppStore() {
		boolean isOpened = false;
		Intent applicationIntent = new Intent(Intent.ACTION_VIEW);
		applicationIntent.setData(Uri.parse("market://details?id="+getPackageName()));
		if(applicationIntent.resolveActivity(getPackageManager()) != null ){
			this.startActivity(applicationIntent);
			isOpened = true;
		}
		else{
			applicationIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
			if(applicationIntent.resolveActivity(getPackageManager()) != null ){
				this.startActivity(applicationIntent);
				isOpened = true;
			}
		}

		if (isOpened == false){
			Toast.makeText(this, "NOT DETECTED BROWSER", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Adds event_name to the caller's object, then sends its JSON text to the Unity method
	 * StarNativeBack. A failure is printed, not rethrown. A successful token reply becomes
	 * {"code":20000,"message":"ok","data":token,"event_name":"fireBaseToken"}.
	 */
	public void newCallUnity(JSONObject result, String func) {
		try {
			result.put("event_name", func);
			callUnityFunc("StarNativeBack",result.toString());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callUnityFunc(String func, String info)
	{
		Log.d(GameTag, "callUnityFunc: " + func);
		if (TextUtils.isEmpty(GameName)) {
			Log.d(GameTag, "callUnityFunc: gameObject is null,no listener is Ready!!!");
			return;
		}

		UnityPlayer.UnitySendMessage(GameName, func, info);
	}

	/**
	 * availMem is the system's available memory in bytes, returned as a decimal string.
	 */
	@Override
	public String getAvailableMemory() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return "" + memoryInfo.availMem;
	}

	@Override
	public void getFireBaseToken(){
		FirebaseMessaging.getInstance().getToken().
				addOnCompleteListener(new OnCompleteListener<String>() {
					@Override
					public void onComplete(Task<String> task) {
						// A failed task reports code 1 with the exception's message and returns
						// early, so no success payload follows.
						if (!task.isSuccessful()) {
							try {
								JSONObject result = new JSONObject();
								result.put("code",1);
								result.put("message",task.getException().getMessage());
								newCallUnity(result,"fireBaseToken");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							return;
						}
						// Get new FCM registration token
						String token = task.getResult();
						try {
							JSONObject result = new JSONObject();
							result.put("code",20000);
							result.put("message","ok");
							result.put("data",token);
							newCallUnity(result,"fireBaseToken");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	public void trackGameEvent(String event){
	}

	private void printLogin(Map<String, String> data) {
	}

}
