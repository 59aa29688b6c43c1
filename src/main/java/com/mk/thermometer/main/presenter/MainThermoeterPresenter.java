/*
 * Finds the user's current thermometer device, uploads temperature readings and raises a
 * sound-and-vibration alarm for the main thermometer fragment. loadCurrentDevice registers
 * fetchCurrentDevice under LOAD_DEVICE_ID and starts it, sending the device to onDeviceSelected or
 * the failure to onDeviceError, and it runs again on every state restore. submitCentigrade uploads
 * a reading through a second restartable and reports the Boolean outcome to onSaveResult. alarm
 * plays a raw sound through a MediaPlayer that is built once, kept between calls and released in
 * onDestroy, then vibrates for 200 ms.
 */
package com.mk.thermometer.main.presenter;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;

import com.drameria.common.exception.NotDataListException;
import com.drameria.common.exception.NotFoundDataException;
import com.drameria.common.nucleus.presenter.RxPresenter;
import com.drameria.common.rx.RESTResultTransformBoolean;
import com.drameria.common.rx.RESTResultTransformerList;
import com.drameria.common.rx.RxUtil;
import com.drameria.common.utils.SPUtil;
import com.mk.thermometer.R;
import com.mk.thermometer.main.ThermometerApplication;
import com.mk.thermometer.main.model.UserDevice;
import com.mk.thermometer.main.model.entity.Centigrade;
import com.mk.thermometer.main.net.RestDataSoure;
import com.mk.thermometer.main.view.fragment.MainThermometerFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

public class MainThermoeterPresenter extends RxPresenter<MainThermometerFragment>{
	/**
	 * Each id ties a restartable factory to the start call that runs it below.
	 */
	private static final int LOAD_DEVICE_ID=1;
	private static final int SUBMIT_CENTIGRADE_ID=2;
	/**
	 * Left and right channel volume for the alarm, on MediaPlayer's 0.0 to 1.0 scale.
	 */
	private static final float ALARM_VOLUME = 0.5f;
	/**
	 * The same key is used to write presenterName in onSaveState and read it in onRestoreState.
	 * Changing it on one side only makes the restored value null.
	 */
	private static final String STATE_NAME_KEY = MainThermoeterActivityPresenter.class.getName() + "#name";
	/**
	 * Created lazily by playAlarm and set back to null if preparing it fails.
	 */
	private MediaPlayer mediaPlayer;
	private String presenterName = MainThermoeterActivityPresenter.class.getName();

	@Override
	protected void onRestoreState(Bundle savedState) {
		super.onRestoreState(savedState);
		if (savedState != null) {
			presenterName = savedState.getString(STATE_NAME_KEY);
		}
		// The device lookup runs whether or not a bundle was given.
		loadCurrentDevice();
	}

	@Override
	protected void onSaveState(Bundle state) {
		super.onSaveState(state);
		state.putString(STATE_NAME_KEY, presenterName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The alarm's player is kept for reuse while the presenter lives.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	/**
	 * Resolves one device: fetch the account's devices, keep those with group value 4, pick the
	 * one whose terminal guid matches the guid stored under
	 * DeviceListPresenter.SP_KEY_CURRENT_DEVICE_GUID, then apply deviceTransformer. The chain ends
	 * with a single UserDevice or an error.
	 */
	final Observable fetchCurrentDevice(){
		return RestDataSoure.getInstance()
				.getUserDevice(ThermometerApplication.getInstance().userModel.getAccountGuid())
				.compose(new RESTResultTransformerList<UserDevice>())
				.flatMap(new Func1<List<UserDevice>, Observable<List<UserDevice>>>() {
					@Override
					public Observable<List<UserDevice>> call(List<UserDevice> userDevices) {
						// Only devices whose group value is 4 are kept, and if none are, the chain
						// fails with NotDataListException instead of emitting an empty list.
						// Example: groups 1, 4, 4 keep two devices.
						List<UserDevice> groupDevices=new ArrayList<>();
						for (UserDevice userDevice:userDevices){
							if (userDevice.getGroupValue()==4)
								groupDevices.add(userDevice);
						}
						return groupDevices.size()>0?Observable.just(groupDevices):Observable.error(new NotDataListException());
					}
				}).flatMap(new Func1<List<UserDevice>, Observable<UserDevice>>() {
				@Override
				public Observable<UserDevice> call(List<UserDevice> userDevices) {
					for (UserDevice userDevice:userDevices){
						// The stored guid is read again for each device; a null or empty value
						// never matches, so the loop falls through to NotFoundDataException.
						String currentDeviceGuid = SPUtil.getString(DeviceListPresenter.SP_KEY_CURRENT_DEVICE_GUID);
						if (currentDeviceGuid != null && (!currentDeviceGuid.equals(""))
								&& currentDeviceGuid.equals(userDevice.getDeviceTerminalGuid())
								)
							 return Observable.just(userDevice);
					}
					// Reached when no device matches, including when no current guid has been
					// stored.
					return  Observable.error(new NotFoundDataException());
				}
			}).compose(RxUtil.deviceTransformer())
				.flatMap(new Func1<UserDevice, Observable<UserDevice>>() {
					@Override
					public Observable<UserDevice> call(UserDevice userDevice) {
						// A null after deviceTransformer becomes NotFoundDataException, so the
						// fragment's onDeviceError handles it.
						return userDevice != null ? Observable.just(userDevice) : Observable
								.error(new NotFoundDataException());
					}
				});
	}
	public void loadCurrentDevice(){
		restartableLatestCache(LOAD_DEVICE_ID,
				new Func0<Observable<UserDevice>>() {
					@Override
					public Observable<UserDevice> call() {
						return fetchCurrentDevice();
					}
				}, new Action2<MainThermometerFragment, UserDevice>() {
					@Override
					public void call(MainThermometerFragment fragment, UserDevice userDevice) {
						fragment.onDeviceSelected(userDevice);
					}
				}, new Action2<MainThermometerFragment, Throwable>() {
					@Override
					public void call(MainThermometerFragment fragment, Throwable throwable) {
						fragment.onDeviceError(throwable);
					}
				});
		start(LOAD_DEVICE_ID);
	}
	public void submitCentigrade(final Centigrade centigrade) {
		// 99.99 and -99 mark invalid readings and are not uploaded
		if (Float.valueOf(centigrade.getDegree())!=99.99F&&Float.valueOf(centigrade.getDegree())!=-99.0F) {
		// Only the first Boolean from the upload reaches onSaveResult, and no error callback is
		// passed here.
		restartableFirst(SUBMIT_CENTIGRADE_ID, new Func0<Observable<Boolean>>() {
			@Override
			public Observable<Boolean> call() {
				return RestDataSoure.getInstance().uploadDegree(
						centigrade.getDeviceTerminalGuid(),
						centigrade.getDegree())
						.compose(RxUtil.defaultTransformer())
						.compose(new RESTResultTransformBoolean() );
			}
		}, new Action2<MainThermometerFragment, Boolean>() {
			@Override
			public void call(MainThermometerFragment fragment, Boolean saved) {
				fragment.onSaveResult(saved);
			}
		});
		start(SUBMIT_CENTIGRADE_ID);
		}
	}
	public void vibrate(Application mApplication){
		Vibrator vibrator = (Vibrator) mApplication.getSystemService(Context.VIBRATOR_SERVICE);
// 开始震动
		vibrator.vibrate(200);
	}
	public void playAlarm(Application mApplication) {
		// First call only: the raw alarm resource is attached, the volume set and the player
		// prepared synchronously; later calls just start playback again.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			AssetFileDescriptor afd = mApplication.getResources().openRawResourceFd(R.raw.alarm);
			try {
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				mediaPlayer.setVolume(ALARM_VOLUME, ALARM_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// On failure the player is dropped, so this call plays nothing and the next call
				// tries to build it again.
				mediaPlayer = null;
			}
		}
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}
	public void alarm(Application mApplication){
		// Sound starts first, then the 200 ms vibration.
		playAlarm(mApplication);
		vibrate(mApplication);
	}

}
