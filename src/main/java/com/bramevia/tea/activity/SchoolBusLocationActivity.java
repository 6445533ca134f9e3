/*
 * Shows a school bus's live position on a Baidu map. onResume starts polling the server every 10
 * seconds for the account's school. Each successful reply is parsed and handed to updateLocation,
 * which stores the coordinates in fields. The first such call also starts a one-second main-thread
 * timer that reads those fields on every tick, alternately drawing the bus marker and clearing the
 * map. onPause cancels the polling and any in-flight requests through compositeDisposable, while
 * the blink timer lives in its own disposable and is stopped only in onDestroy.
 */
package com.bramevia.tea.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.bramevia.tea.R;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.models.SchoolBusLocationResp;
import com.bramevia.tea.network.ErrorToastObserver;
import com.bramevia.tea.network.RetrofitClient;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SchoolBusLocationActivity extends BaseTitleActivity {

    private MapView mapView;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Disposable locationDisposable;
    /**
     * Serves as the blink state: null means the map is currently blank, so the next tick draws the
     * marker; non-null means the next tick clears it.
     */
    private Overlay busMarker;
    private LocationManager locationManager;
    /**
     * Written by updateLocation and read on each blink tick, so a new position shows up on the
     * next drawing tick without restarting the timer.
     */
    private double latitude;
    private double longitude;


    @Override
    public int getContentView() {
        return R.layout.activity_school_bus_location;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
        mapView = findViewById(R.id.mapView);
    }

    @Override
    public void initActionBarTitle() {
        titleName.setText("校车位置");
        menuButton.setVisibility(View.GONE);
        spinnerView.setVisibility(View.GONE);
    }

    @Override
    public void initValue() {
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        mapView.getMap().setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(18.0f));
        mapView.getMap().setBuildingsEnabled(false);
        UiSettings uiSettings = mapView.getMap().getUiSettings();
        // With gestures off, the view moves only through the animateMapStatus calls in initValue
        // and in the blink timer.
        uiSettings.setAllGesturesEnabled(false);

        // Centers the map on the device's last network fix until the first bus position arrives;
        // if there is no cached fix, the map keeps its default center.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (null != location) {
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            mapView.getMap().animateMapStatus(msu);
        }
    }

    private void updateLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        // Only the first reply starts the timer; later replies just overwrite the fields. Ticks at
        // 0 s, 1 s, 2 s draw, clear and draw again, so the marker is visible every other second,
        // and a new position appears within about two seconds.
        if (locationDisposable == null) {
            // Toggles the marker every second so the bus icon blinks
            locationDisposable = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableSubscriber<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            BaiduMap map = mapView.getMap();
                            if (busMarker != null) {
                                // clear() removes every overlay on the map, not only the marker,
                                // which leaves the map empty.
                                map.clear();
                                busMarker = null;
                            } else {
                                // Clearing before adding keeps at most one marker on the map.
                                map.clear();
                                LatLng point = new LatLng(SchoolBusLocationActivity.this.latitude, SchoolBusLocationActivity.this.longitude);
                                BitmapDescriptor bitmap = BitmapDescriptorFactory
                                        .fromResource(R.drawable.schoolbus0);

                                OverlayOptions option = new MarkerOptions()
                                        .title("校车位置")
                                        .position(point)
                                        .icon(bitmap);
                                busMarker = map.addOverlay(option);
                                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(point);
                                mapView.getMap().animateMapStatus(msu);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {

                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Still null if no location reply ever succeeded, because the timer is created lazily.
        if (locationDisposable != null) {
            locationDisposable.dispose();
        }
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Called on every resume. onPause clears the previous subscriptions, so pause/resume
        // cycles do not stack pollers.
        startLocationPolling();
    }

    private void startLocationPolling() {
        Map<String, Object> params = new HashMap<>();
        // The school id is read once per resume, and the same map is sent with every request in
        // that session.
        params.put("schoolId", ClientApplication.getInstance().getAccount().getSchoolId());
        // The zero initial delay fires the first request immediately, and then every 10 seconds.
        Disposable disposable = Flowable.interval(0, 10, TimeUnit.SECONDS)
                .subscribeWith(new DisposableSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        Disposable disposable = RetrofitClient.accountApi()
                                .findSchoolBusLocation(params)
                                .compose(RetrofitClient.<SchoolBusLocationResp>handleResult())
                                .subscribeWith(new ErrorToastObserver<SchoolBusLocationResp>(SchoolBusLocationActivity.this) {
                                    @Override
                                    public void onSuccess(SchoolBusLocationResp data) {
                                        try {
                                            // If either string is null or not a number,
                                            // Double.valueOf throws. The exception is swallowed,
                                            // so that reply is skipped and the marker stays at its
                                            // previous position.
                                            updateLocation(Double.valueOf(data.getLatitude()), Double.valueOf(data.getLongitude()));
                                        } catch (Exception e) {
                                        }
                                    }

                                });
                        // Registering each request lets onPause cancel requests still in flight,
                        // as well as the ticker.
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // clear() disposes the current subscriptions but leaves the container usable, so the next
        // onResume can add new ones; dispose() would reject later additions.
        compositeDisposable.clear();
    }


}
