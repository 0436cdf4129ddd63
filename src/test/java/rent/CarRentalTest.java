/*
 * Robolectric tests drive the car-sharing screens end to end against the test app's backend. Each
 * test logs users in through TestApp and RentSteps, builds activities with Robolectric, clicks
 * views and polls with waitFor until the asynchronous server replies reach the UI. Robolectric
 * does not launch the screens a click starts: each is taken from
 * shadowOf(activity).getNextStartedActivity() and built from that intent, and picked results are
 * handed back with receiveResult, so every step must follow the click that starts it. Login state
 * is global, so book, carInfo, detail and rentals act as whoever is logged in when they are
 * called. The static borrowedPage field carries the renter's page from rentals(1) to a later
 * refresh in the same test.
 */
package rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.RentSteps.confirm;
import static testsupport.RentSteps.list;
import static testsupport.RentSteps.row;
import static testsupport.RentSteps.text;
import static testsupport.TestApp.pickPhoto;
import static testsupport.TestApp.waitFor;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.android.bht.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.rent.CarShareLogic;
import com.renvenix.golo3.six.logic.rent.RentCarInfo;
import com.velneria.activity.car.VehicleInfoActivity;
import com.velneria.activity.main.CarShareFragment;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.rentcar.activity.RentCarInfoActivity;
import com.velneria.activity.rentcar.activity.ConsummateCarInfoActivity;
import com.velneria.activity.rentcar.activity.IDCardCertificationActivity;
import com.velneria.activity.rentcar.activity.MineBorrowFragment;
import com.velneria.activity.rentcar.activity.MineRentFragment;
import com.velneria.activity.rentcar.activity.MyRentCaRecordActivity;
import com.velneria.activity.rentcar.activity.MyRentCarActivity;
import com.velneria.activity.rentcar.activity.PoiSearchActivity;
import com.velneria.activity.rentcar.activity.RentCarManageActivity;
import com.velneria.activity.rentcar.activity.UploadIDCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

import testsupport.RentSteps;
import testsupport.TestApp;

/** Car sharing: sharing and releasing a car, finding and booking one nearby, the owner's and renter's rentals. */
@RunWith(RobolectricTestRunner.class)
public class CarRentalTest {

    /**
     * Casts the latest dialog to MaterialDialog and reads its content text, so it throws if no
     * dialog was shown or the latest is another kind; callers that may run before the dialog
     * appears check getLatestDialog() != null first.
     */
    private static String dialogText() {
        return ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /** Share the car, then release it: the server asks for the ID check, the car's details and the rental details in turn. */
    @Test
    public void shareCompleteAndReleaseMyCar() {
        // A fresh user with a fresh plate keeps this test's car apart from the cars that other
        // tests publish.
        TestApp.loginNewUser();
        TestApp.addCar(TestApp.newPlate());
        VehicleInfoActivity info = Robolectric.buildActivity(VehicleInfoActivity.class).setup().get();
        TextView share = (TextView) info.findViewById(R.id.txt_share_car);
        // The share label follows the car's state as the server reports it, so the click waits
        // until the not-yet-shared label is shown.
        waitFor(() -> "设为共享车".equals(share.getText().toString()));
        share.performClick();
        waitFor(() -> "当前车辆已共享".equals(share.getText().toString()));

        // The list of the user's own cars is expected to hold exactly the one car just shared.
        MyRentCarActivity mine = Robolectric.buildActivity(MyRentCarActivity.class).setup().get();
        RecyclerView cars = list(mine.getWindow().getDecorView());
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() == 1);
        // row(list, position, id) returns a view inside the given row; before release the state
        // reads as unpublished and the right button offers to start renting.
        assertEquals("未发布", ((TextView) row(cars, 0, R.id.tv_car_rent_state)).getText().toString());
        TextView release = (TextView) row(cars, 0, R.id.tv_btn_right);
        assertEquals("开始出租", release.getText().toString());

        // No ID check yet: the prompt leads to the ID screens.
        release.performClick();
        // The same release button is clicked once per missing requirement, and the server answers
        // each click with a prompt naming the next one; the dialog text tells which prompt came.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "请先进行身份认证".equals(dialogText()));
        // Accepting the prompt starts the ID screen from mine, so its intent is read from mine's
        // shadow.
        confirm();
        IDCardCertificationActivity id = Robolectric.buildActivity(IDCardCertificationActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        ((EditText) id.findViewById(R.id.et_my_name)).setText("Li Lei");
        ((EditText) id.findViewById(R.id.et_my_id_card_number)).setText("11010519491231002X");
        ((EditText) id.findViewById(R.id.et_my_phone_number)).setText("13912345678");
        // Next starts the upload screen from the certification screen, so that intent is read from
        // id rather than mine.
        id.findViewById(R.id.btn_next).performClick();
        UploadIDCardActivity upload = Robolectric.buildActivity(UploadIDCardActivity.class,
                shadowOf(id).getNextStartedActivity()).setup().get();
        // The add-photo click requests an image, and pickPhoto answers that request on this same
        // screen.
        upload.findViewById(R.id.iv_camera_add).performClick();
        pickPhoto(upload);
        upload.findViewById(R.id.btn_upload_idcard).performClick();
        // Finishing the upload also finishes the certification screen, which the assertion on the
        // next line checks.
        waitFor(upload::isFinishing);
        assertTrue(id.isFinishing());

        // The car's details: four photos and the agreement.
        ShadowDialog.reset();
        // The dialog record was reset just above, so the wait sees only the dialog this click
        // brings up and not the ID prompt still recorded as the latest.
        release.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "请先完善车辆信息".equals(dialogText()));
        confirm();
        ConsummateCarInfoActivity details = Robolectric.buildActivity(ConsummateCarInfoActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // Each of the four photo views starts its own picker, so pickPhoto has to follow each
        // click before the next view is clicked.
        for (int view : new int[]{R.id.iv_driver_license_face, R.id.iv_driver_license_back, R.id.iv_car_face, R.id.iv_car_control}) {
            details.findViewById(view).performClick();
            pickPhoto(details);
        }
        // The agreement box is ticked before submitting.
        details.findViewById(R.id.check_box).performClick();
        details.findViewById(R.id.btn_consummate_submit).performClick();
        waitFor(details::isFinishing);

        // The rental details: price, places picked at the current position, phone.
        ShadowDialog.reset();
        release.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "请填写出租管理信息".equals(dialogText()));
        confirm();
        RentCarManageActivity manage = Robolectric.buildActivity(RentCarManageActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // The place search lists spots around the phone's position, so the position is set before
        // either search screen opens.
        RentSteps.locateAt(22.55, 114.06);
        // The pickup and return fields each open a place search; the loop picks its only entry and
        // hands the search screen's result back to manage as the system would.
        for (int view : new int[]{R.id.tv_get_car_address, R.id.tv_return_car_address}) {
            manage.findViewById(view).performClick();
            Intent poi = shadowOf(manage).getNextStartedActivity();
            PoiSearchActivity search = Robolectric.buildActivity(PoiSearchActivity.class, poi).setup().get();
            android.widget.ListView places = (android.widget.ListView) search.findViewById(R.id.poi_list);
            waitFor(() -> places.getAdapter().getCount() == 1);
            shadowOf(places).performItemClick(0);
            // receiveResult is given the same intent that started the search, so the result
            // matches that request.
            shadowOf(manage).receiveResult(poi, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        }
        ((EditText) manage.findViewById(R.id.et_rental_price)).setText("180");
        ((EditText) manage.findViewById(R.id.et_mine_phone_number)).setText("13912345678");
        manage.findViewById(R.id.btn_consummate_save).performClick();
        waitFor(manage::isFinishing);

        // With the ID, the car details and the rental details all in place, the same click now
        // publishes the car.
        release.performClick();
        waitFor(() -> "已发布".equals(((TextView) row(cars, 0, R.id.tv_car_rent_state)).getText().toString()));
        assertEquals("关闭出租", ((TextView) row(cars, 0, R.id.tv_btn_right)).getText().toString());
        // The per-day price is formatted from the 180 entered above.
        assertEquals("￥180/天", ((TextView) row(cars, 0, R.id.tv_car_rent_price_hour)).getText().toString());
    }

    /** The car-share tab's fragment, from the main screen opened on that tab. */
    private static CarShareFragment shareTab(GoloMainActivity main) {
        // Returns the first attached CarShareFragment, and fails the test if the tab's fragment
        // was never added.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CarShareFragment) {
                return (CarShareFragment) f;
            }
        }
        throw new AssertionError("no car-share tab");
    }


    /** On the car-share tab pick a place and the dates, open a nearby car and book it. */
    @Test
    public void findANearbyCarForMyDatesAndBookIt() {
        // Another user publishes the car, and a new, verified user searches for it, so the
        // searcher is never the owner.
        RentSteps.publishCar(30.001, 120.001);
        TestApp.loginNewUser();
        RentSteps.verifyId();
        // The phone starts about five degrees from the car, so the first load finds nothing.
        RentSteps.locateAt(35.0, 125.0);
        GoloMainActivity main = Robolectric.buildActivity(GoloMainActivity.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(R.id.bottom_menu_layout)).getChildAt(2).performClick();
        CarShareFragment tab = shareTab(main);
        RecyclerView cars = list(tab.getView());
        // Nothing is shared near the phone.
        waitFor(() -> RentSteps.shows(tab.getView(), main.getString(R.string.load_data_null)));
        // With no cars found, the list is never given an adapter.
        assertEquals(null, cars.getAdapter());

        // The place: typed, taken at the position the phone has moved to (this phone has no geocoder).
        RentSteps.locateAt(30.0, 120.0);
        // The geocoder stays off for the rest of the test; the place name then comes from the
        // search pick, as the assertion on tv_my_location checks.
        ShadowGeocoder.setIsPresent(false);
        tab.getView().findViewById(R.id.ll_my_location).performClick();
        Intent poi = shadowOf(main).getNextStartedActivity();
        PoiSearchActivity search = Robolectric.buildActivity(PoiSearchActivity.class, poi).setup().get();
        android.widget.ListView places = (android.widget.ListView) search.findViewById(R.id.poi_list);
        // Before anything is typed, the search already lists one entry at the current position.
        waitFor(() -> places.getAdapter().getCount() == 1);
        ((EditText) search.findViewById(R.id.poi_input)).setText("West Lake");
        search.findViewById(R.id.poi_search).performClick();
        // The typed search replaces that list, and its single item is the typed name.
        waitFor(() -> places.getAdapter().getCount() == 1 && "West Lake".equals(places.getAdapter().getItem(0)));
        shadowOf(places).performItemClick(0);
        shadowOf(main).receiveResult(poi, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("West Lake", ((TextView) tab.getView().findViewById(R.id.tv_my_location)).getText().toString());
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() == 1);
        // The car is at 30.001,120.001 and the phone at 30.0,120.0: about 111 m north and 96 m
        // east, or roughly 0.15 km, which is shown to one decimal as 0.1km.
        assertEquals("0.1km", text(cars, 0, R.id.tv_car_rent_distance));
        assertEquals("￥200/天", text(cars, 0, R.id.tv_car_rent_price_hour));

        // The dates: from tomorrow for two days (the picker keeps to this year).
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, 1);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 2);
        // The date steps run only when the two-day span ends in the current year. If today is Dec
        // 29, the span runs from Dec 30 to Jan 1 and the steps are skipped.
        if (to.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            tab.getView().findViewById(R.id.tv_selection_start_time).performClick();
            // Calendar months start at 0, so adding 1 gives the picker's month from 1 to 12.
            RentSteps.pickTime(from.get(Calendar.MONTH) + 1, from.get(Calendar.DAY_OF_MONTH), from.get(Calendar.HOUR_OF_DAY), from.get(Calendar.MINUTE));
            tab.getView().findViewById(R.id.tv_selection_end_time).performClick();
            RentSteps.pickTime(to.get(Calendar.MONTH) + 1, to.get(Calendar.DAY_OF_MONTH), to.get(Calendar.HOUR_OF_DAY), to.get(Calendar.MINUTE));
            // The rental length is shown in whole days: 2 for this span.
            assertEquals("共 2天", ((TextView) tab.getView().findViewById(R.id.tv_length_time)).getText().toString());
        }

        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // lookup comes before it.
        row(cars, 0, R.id.tv_car_rent_name);
        cars.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(RentCarInfoActivity.class.getName(), detail.getComponent().getClassName());
        RentCarInfoActivity info = Robolectric.buildActivity(RentCarInfoActivity.class, detail).setup().get();
        TextView book = (TextView) info.findViewById(R.id.btn_consummate_submit);
        // The book label appears only once the detail screen has loaded the car.
        waitFor(() -> "立即预约".equals(book.getText().toString()));
        assertEquals("Pickup 30.001", ((TextView) info.findViewById(R.id.tv_get_car_address)).getText().toString());
        book.performClick();
        // After booking, the button shows the owner's phone in place of the book label, and a
        // dialog confirms the booking.
        waitFor(() -> "车主电话:13800000000".equals(book.getText().toString()));
        assertEquals("预约成功\n请拨打车主电话确认取车位置", dialogText());

        // A booked car is no longer offered.
        tab.onRefresh();
        waitFor(() -> RentSteps.shows(tab.getView(), main.getString(R.string.load_data_null)));
    }

    /** Books the car as the logged-in user, from tomorrow for two days, as RentCarInfoActivity does. */
    private static void book(String carId) {
        // Booking fields, with times in Unix seconds: the start is now plus 86400 (one day) and
        // the end now plus 3 × 86400. That two-day span is the day count the records test expects.
        Map<String, String> p = new HashMap<>();
        p.put("carId", carId);
        p.put("userOldId", ApplicationConfig.getUserId());
        p.put("userName", "Renter");
        p.put("userPhone", UserInfoManager.getInstance().getMobile());
        long now = System.currentTimeMillis() / 1000;
        p.put("rentStartTime", String.valueOf(now + 86400));
        p.put("rentEndTime", String.valueOf(now + 3 * 86400));
        RentSteps.rent(CarShareLogic.USER_RESERVED_CAR, l -> l.userReservedCar(p));
    }

    /** The car as CarInfo gives it (what the nearby list hands the detail screen). */
    private static RentCarInfo carInfo(String carId) {
        // The one-element array lets the listener lambda store its result, because a lambda can
        // capture only effectively final locals.
        RentCarInfo[] car = new RentCarInfo[1];
        CarShareLogic logic = new CarShareLogic(RuntimeEnvironment.getApplication());
        // The listener takes the car from args[1] of the GET_CARINFO_BY_CARID event.
        logic.addListener((sender, what, args) -> car[0] = (RentCarInfo) args[1], CarShareLogic.GET_CARINFO_BY_CARID);
        // Copying into a HashMap gives the call a mutable map, since singletonMap rejects puts.
        logic.getCarInfoByCarID(new HashMap<>(Collections.singletonMap("carId", carId)));
        waitFor(() -> car[0] != null);
        return car[0];
    }

    /**
     * Opens the detail screen with the car as the nearby list would pass it, for a window from 600
     * s (ten minutes) ahead to two days ahead, in Unix seconds. The screen acts for whoever is
     * logged in when it is built.
     */
    private static RentCarInfoActivity detail(String carId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RentCarInfoActivity.class)
                .putExtra("rentCarInfo", carInfo(carId)).putExtra("rentStartTime", String.valueOf(System.currentTimeMillis() / 1000 + 600))
                .putExtra("rentEndTime", String.valueOf(System.currentTimeMillis() / 1000 + 2 * 86400));
        return Robolectric.buildActivity(RentCarInfoActivity.class, intent).setup().get();
    }

    /**
     * Set by rentals(1) so that a test can later refresh the renter's page; being static, it holds
     * the last renter page opened in any test.
     */
    private static MineBorrowFragment borrowedPage;

    /** My rentals, on the owner's (0) or the renter's (1) tab. */
    private static RecyclerView rentals(int tab) {
        MyRentCarActivity mine = Robolectric.buildActivity(MyRentCarActivity.class).setup().get();
        // The first ViewPager in the screen's view tree switches between the owner's and the
        // renter's pages.
        ViewPager pager = TestApp.find(mine.getWindow().getDecorView(), ViewPager.class);
        pager.setCurrentItem(tab);
        // Tab 0 selects the owner's page, and any other value selects the renter's.
        Class<?> page = tab == 0 ? MineRentFragment.class : MineBorrowFragment.class;
        // findFirst().get() throws if no fragment of that page type is attached.
        android.support.v4.app.Fragment shown = mine.getSupportFragmentManager().getFragments().stream().filter(page::isInstance)
                .findFirst().get();
        if (tab == 1) {
            borrowedPage = (MineBorrowFragment) shown;
        }
        RecyclerView list = list(shown.getView());
        // Each call expects exactly one rental row for the user logged in at the time.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return list;
    }

    private static void waitForState(RecyclerView list, String state) {
        // Polls until the first row's state label equals the given text.
        waitFor(() -> state.equals(text(list, 0, R.id.tv_car_rent_state)));
    }

    /** The owner accepts a booking, the renter picks the car up and returns it, the owner confirms; both see the record. */
    @Test
    public void ownerAndRenterTakeARentalToTheRecords() {
        // The owner's phone is read while the publisher is still logged in; it is used later to
        // log him back in.
        String carId = RentSteps.publishCar(31.2, 121.4);
        String owner = UserInfoManager.getInstance().getMobile();
        // loginNewUser returns the new user's phone, which is also the login name.
        String renter = TestApp.loginNewUser();
        RentSteps.verifyId();
        book(carId);

        TestApp.login(owner);
        RecyclerView cars = rentals(0);
        // The owner sees the booking waiting to be accepted, with the renter's name and a refuse
        // button on the left.
        waitForState(cars, "待接受");
        assertEquals("租借人：Renter", text(cars, 0, R.id.tv_rent_person_name));
        assertEquals("拒绝预定", text(cars, 0, R.id.tv_btn_left));
        // The right button accepts the booking.
        row(cars, 0, R.id.tv_btn_right).performClick();
        waitForState(cars, "已预订");

        TestApp.login(renter);
        RecyclerView borrowed = rentals(1);
        waitForState(borrowed, "已接受");
        assertEquals("出借人：Owner", text(borrowed, 0, R.id.tv_rent_person_name));
        row(borrowed, 0, R.id.tv_btn_right).performClick();
        waitForState(borrowed, "租用中");
        // The renter's right button changes label with each state: the first click moves the
        // rental to in use, and this one reports the car returned.
        row(borrowed, 0, R.id.tv_btn_right).performClick();
        waitForState(borrowed, "我已还车");

        TestApp.login(owner);
        cars = rentals(0);
        waitForState(cars, "确认还车");
        row(cars, 0, R.id.tv_btn_right).performClick();
        // Confirming the return asks first, and confirm() accepts; the car then shows as published
        // again.
        assertEquals("请在检查车辆完好后确认已还车", dialogText());
        confirm();
        waitForState(cars, "已发布");

        // Both parties see the same finished rental in their records, each under their own label.
        for (String who : new String[]{owner, renter}) {
            TestApp.login(who);
            MyRentCaRecordActivity<?> records = Robolectric.buildActivity(MyRentCaRecordActivity.class).setup().get();
            RecyclerView months = list(records.getWindow().getDecorView());
            // Two items: the month header and the rental record.
            waitFor(() -> months.getAdapter() != null && months.getAdapter().getItemCount() == 2);
            // The header month is taken from the booking's start, now plus one day. On the last
            // day of a month, the header is therefore next month.
            String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
            assertEquals(month, text(months, 0, R.id.tv_group_month));
            assertEquals((who.equals(owner) ? "出租车辆" : "租借车辆") + ":  Civic | Sedan", text(months, 1, R.id.tv_car_rent_name));
            // Two days, from the span that book() sends.
            assertEquals("共 2 天", text(months, 1, R.id.tv_detail_total_rent_tmie));
        }
    }

    /** Booking needs a verified ID and a car that is still free; an owner cannot book his own car. */
    @Test
    public void bookingNeedsAVerifiedIdAndAFreeCar() {
        String carId = RentSteps.publishCar(40.0, 116.0);
        // The publisher is still logged in, so booking his own car is refused with a toast.
        detail(carId).findViewById(R.id.btn_consummate_submit).performClick();
        waitFor(() -> "You cannot book your own car".equals(ShadowToast.getTextOfLatestToast()));

        // This user opens the detail screen while the car is still free, but books only at the end
        // of the test.
        String late = TestApp.loginNewUser();
        RentSteps.verifyId();
        RentCarInfoActivity lateScreen = detail(carId);

        // A third user who has not verified an ID yet.
        TestApp.loginNewUser();
        RentCarInfoActivity info = detail(carId);
        info.findViewById(R.id.btn_consummate_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && "请先进行身份认证".equals(dialogText()));
        confirm();
        // Accepting the prompt starts the ID check screen. The test then verifies through
        // RentSteps instead of filling the screen in, and books again on the same detail screen.
        Intent check = shadowOf(info).getNextStartedActivity();
        assertEquals(IDCardCertificationActivity.class.getName(), check.getComponent().getClassName());
        RentSteps.verifyId();
        TextView book = (TextView) info.findViewById(R.id.btn_consummate_submit);
        book.performClick();
        waitFor(() -> book.getText().toString().startsWith("车主电话"));

        // The car was free when the other renter opened it; now it is taken.
        TestApp.login(late);
        // The stale screen still offers the car, so the refusal has to come from the server.
        lateScreen.findViewById(R.id.btn_consummate_submit).performClick();
        waitFor(() -> "This car cannot be booked now".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Status changes must follow the rental's order; a cancelled booking puts the car back on offer. */
    @Test
    public void statusChangesOutOfOrderAreRefused() {
        String carId = RentSteps.publishCar(23.1, 113.3);
        String owner = UserInfoManager.getInstance().getMobile();
        // The owner's list is built now, holding his one published car before any booking.
        RecyclerView cars = rentals(0);
        waitForState(cars, "已发布");

        String renter = TestApp.loginNewUser();
        RentSteps.verifyId();
        book(carId);
        // Picking the car up before the owner accepted.
        RecyclerView borrowed = rentals(1);
        waitForState(borrowed, "待接受");
        // Sends the status change straight to the server as the renter. TestApp.await returns the
        // reply code for USER_UPDATE_CARSTATUS, and -1 is expected for this out-of-order change.
        CarShareLogic logic = new CarShareLogic(RuntimeEnvironment.getApplication());
        Map<String, String> pickUp = new HashMap<>();
        pickUp.put("userOldId", ApplicationConfig.getUserId());
        // The carId sent here is the rental id from the car info, not the id passed to book.
        pickUp.put("carId", carInfo(carId).getRent_car_id());
        pickUp.put("rentStatus", "3");
        assertEquals("-1", TestApp.await(logic, CarShareLogic.USER_UPDATE_CARSTATUS, () -> logic.userUpdateCarStatus(pickUp)));

        // The owner's list still shows the car as published: closing it is refused.
        TestApp.login(owner);
        // cars was built before the booking and still shows the car as published, so its close
        // action is refused with a toast asking for a refresh.
        row(cars, 0, R.id.tv_btn_right).performClick();
        waitFor(() -> "The car's status has changed, please refresh".equals(ShadowToast.getTextOfLatestToast()));

        TestApp.login(renter);
        // On a booking still waiting to be accepted, the renter's right button cancels it.
        row(borrowed, 0, R.id.tv_btn_right).performClick();
        waitForState(borrowed, "已取消");
        // A cancelled row hides its button area.
        assertEquals(View.INVISIBLE, row(borrowed, 0, R.id.rl_third_layout).getVisibility());
        // Back on offer: booked again, the new booking's row (the cancelled one's before) has its button.
        book(carId);
        // The renter's page saved by rentals(1) is refreshed; the new booking comes first at row
        // 0, above the cancelled one.
        borrowedPage.onRefresh();
        waitFor(() -> borrowed.getAdapter().getItemCount() == 2 && "待接受".equals(text(borrowed, 0, R.id.tv_car_rent_state)));
        assertEquals(View.VISIBLE, row(borrowed, 0, R.id.rl_third_layout).getVisibility());
        assertEquals("已取消", text(borrowed, 1, R.id.tv_car_rent_state));
    }
}
