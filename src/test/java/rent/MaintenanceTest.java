/*
 * Robolectric tests of the car's maintenance screen that drive it through its tabs as a user
 * would: insurance, inspection, costs and the maintenance cycle. Each test logs in a new user with
 * a new car, builds the screen on one tab and finds that tab's fragment. It then opens an add or
 * edit form from the top-right menu or a row, fills it, submits it and waits for the list to show
 * the result. The helpers share the static opened intent: form() sets it, and saved() or a direct
 * receiveResult() call must use it before the next form() replaces it.
 */
package rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.RentSteps.confirm;
import static testsupport.RentSteps.item;
import static testsupport.RentSteps.list;
import static testsupport.RentSteps.row;
import static testsupport.RentSteps.text;
import static testsupport.TestApp.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.velneria.activity.maintenance.AddCostActivity;
import com.velneria.activity.maintenance.AddInspectionActivity;
import com.velneria.activity.maintenance.AddInsuranceActivity;
import com.velneria.activity.maintenance.CostFragment;
import com.velneria.activity.maintenance.InspectionFragment;
import com.velneria.activity.maintenance.InsuranceFragment;
import com.velneria.activity.maintenance.VehicleMaintenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import testsupport.RentSteps;
import testsupport.TestApp;

/** The car's maintenance records: insurance, annual inspection, fees and fuel, and the maintenance cycle. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {

    /** The maintenance screen (maintain_manager on the car tab) for a new user's new car, on the tab. */
    private static VehicleMaintenActivity open(int tab) {
        TestApp.loginNewUser();
        TestApp.addCar(TestApp.newPlate());
        // The activity is built only after the login and the car exist, so it opens on that user's
        // car.
        VehicleMaintenActivity screen = Robolectric.buildActivity(VehicleMaintenActivity.class).setup().get();
        screen.setCurrentPoint(tab);
        return screen;
    }

    private static Fragment page(VehicleMaintenActivity screen, Class<?> type) {
        // get() throws NoSuchElementException when no fragment of that type is attached to the
        // screen's fragment manager.
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** Opens the add/edit screen the page started, lets the test fill it, and hands its result back. */
    private static <T extends Activity> T form(Activity host, Class<T> type) {
        // This consumes the started intent, so a second form() call for the same click would find
        // the next intent or none.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // saved() needs this intent to deliver the form's result to the host as the reply to the
        // request it made.
        opened = intent;
        // The form is built with the page's own intent, so whatever extras the page put in it
        // reach the form unchanged.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent opened;

    private static void saved(Activity host, Activity form) {
        waitFor(form::isFinishing);
        // The form's result code goes back to the host with no data, as Android does when a
        // started activity finishes.
        shadowOf(host).receiveResult(opened, shadowOf(form).getResultCode(), null);
    }

    private static RecyclerView rows(Fragment page, int count) {
        RecyclerView list = list(page.getView());
        // Both checks are needed because the adapter may be unset until the first reply arrives,
        // and its count must be exactly the expected one.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Insurance records are added (with an insurer from the server's list), edited and deleted. */
    @Test
    public void insuranceRecords() {
        VehicleMaintenActivity screen = open(0);
        Fragment insurance = page(screen, InsuranceFragment.class);
        // An empty page shows load_data_null before anything is added.
        waitFor(() -> RentSteps.shows(insurance.getView(), screen.getString(R.string.load_data_null)));
        screen.getRightMenuView(0).performClick();
        AddInsuranceActivity add = form(screen, AddInsuranceActivity.class);
        add.findViewById(R.id.company_layout).performClick();
        // The insurer list comes from the server, so the test waits until the dialog shows its
        // list before choosing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView() != null);
        // Index 1 is the second entry in the dialog's list.
        RentSteps.choose(1);
        ((EditText) add.findViewById(R.id.price)).setText("3200");
        add.findViewById(R.id.submit).performClick();
        saved(screen, add);
        RecyclerView list = rows(insurance, 1);
        assertEquals("投保单位 Harbor Mutual(4008002002)", text(list, 0, R.id.nvpvInsuranceUnit));
        assertEquals("保险费用 ￥3200", text(list, 0, R.id.price));

        row(list, 0, R.id.edit).performClick();
        AddInsuranceActivity edit = form(screen, AddInsuranceActivity.class);
        ((EditText) edit.findViewById(R.id.price)).setText("3500");
        edit.findViewById(R.id.submit).performClick();
        saved(screen, edit);
        waitFor(() -> "保险费用 ￥3500".equals(text(list, 0, R.id.price)));
        // The count stays at 1, so the edit replaced the record instead of adding a second one.
        assertEquals(1, list.getAdapter().getItemCount());

        item(list, 0).performLongClick();
        confirm();
        // After a delete the page shows not_data, a different text from the load_data_null seen
        // before the first add.
        waitFor(() -> RentSteps.shows(insurance.getView(), screen.getString(R.string.not_data)));
        screen.getRightMenuView(0).performClick();
        form(screen, AddInsuranceActivity.class);
        // The form is answered with RESULT_OK without saving anything, which makes the page load
        // again and show load_data_null.
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, null);
        waitFor(() -> RentSteps.shows(insurance.getView(), screen.getString(R.string.load_data_null)));
    }

    /** An inspection with its next date, fees and fuel, and a changed maintenance interval. */
    @Test
    public void inspectionCostsAndMaintenanceCycle() {
        VehicleMaintenActivity screen = open(1);
        Fragment inspection = page(screen, InspectionFragment.class);
        waitFor(() -> RentSteps.shows(inspection.getView(), screen.getString(R.string.load_data_null)));
        screen.getRightMenuView(0).performClick();
        AddInspectionActivity check = form(screen, AddInspectionActivity.class);
        check.findViewById(R.id.next_date).performClick();
        Calendar next = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so the picker gets the current month plus one; in March
        // that is 3, and the test expects "(year+1)-03-01".
        RentSteps.pickTime(next.get(Calendar.YEAR) + 1, next.get(Calendar.MONTH) + 1, 1);
        ((EditText) check.findViewById(R.id.price)).setText("300");
        check.findViewById(R.id.submit).performClick();
        saved(screen, check);
        RecyclerView checks = rows(inspection, 1);
        assertTrue(text(checks, 0, R.id.next_date).contains(String.format("%d-%02d-01", next.get(Calendar.YEAR) + 1, next.get(Calendar.MONTH) + 1)));

        screen.setCurrentPoint(2);
        Fragment costs = page(screen, CostFragment.class);
        waitFor(() -> RentSteps.shows(costs.getView(), screen.getString(R.string.load_data_null)));
        screen.getRightMenuView(0).performClick();
        AddCostActivity fee = form(screen, AddCostActivity.class);
        ((EditText) fee.findViewById(R.id.car_stop_fee)).setText("15");
        ((EditText) fee.findViewById(R.id.car_repare_fee)).setText("300");
        fee.findViewById(R.id.submit).performClick();
        saved(screen, fee);
        screen.getRightMenuView(0).performClick();
        AddCostActivity fuel = form(screen, AddCostActivity.class);
        // The fuel form is the second page of the form's ViewPager, and the fee fields are on the
        // first.
        View fuelPage = TestApp.find(fuel.getWindow().getDecorView(), ViewPager.class).getChildAt(1);
        ((EditText) fuelPage.findViewById(R.id.total_price)).setText("250");
        ((EditText) fuelPage.findViewById(R.id.oil_price)).setText("7.5");
        fuelPage.findViewById(R.id.oil_number).performClick();
        RentSteps.choose(0);
        fuelPage.findViewById(R.id.submit).performClick();
        saved(screen, fuel);
        RecyclerView list = rows(costs, 2);
        // The order of the two records is not fixed. The fee record shows a fuel total of ￥0, so
        // if row 0 shows that, f is 0 and the fuel record is row 1.
        int f = text(list, 0, R.id.total_price).equals("加油费用 ￥0") ? 0 : 1;
        // Amounts come back with two decimals: "300" shows as 300.00 and "7.5" as 7.50.
        assertEquals("维修费用 ￥300.00", text(list, f, R.id.car_repare_fee));
        assertEquals("加油费用 ￥250.00", text(list, 1 - f, R.id.total_price));
        assertEquals("油价 ￥7.50/L", text(list, 1 - f, R.id.oil_price));

        screen.setCurrentPoint(3);
        Fragment cycle = page(screen, VehicleMaintenActivity.CycleFragment.class);
        // The cycle page starts with three groups. Tapping the first expands it to six rows, and
        // its children follow it, so row 1 is the first child.
        RecyclerView items = rows(cycle, 3);
        assertEquals("Engine", text(items, 0, R.id.item_name));
        item(items, 0).performClick();
        waitFor(() -> items.getAdapter().getItemCount() == 6);
        assertEquals("Engine oil", text(items, 1, R.id.item_name));
        assertEquals("5000km", text(items, 1, R.id.mileage));
        row(items, 1, R.id.mileage).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText().setText("7500");
        confirm();
        // A toast with wd_saved shows that the new interval was stored.
        waitFor(() -> screen.getString(R.string.wd_saved).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // A second screen instance loads the cycle afresh, so 7500km can only come from a saved
        // value and not from the old adapter.
        VehicleMaintenActivity again = Robolectric.buildActivity(VehicleMaintenActivity.class).setup().get();
        again.setCurrentPoint(3);
        RecyclerView reloaded = rows(page(again, VehicleMaintenActivity.CycleFragment.class), 3);
        item(reloaded, 0).performClick();
        waitFor(() -> reloaded.getAdapter().getItemCount() == 6);
        assertEquals("7500km", text(reloaded, 1, R.id.mileage));
    }

    /** A fee left at "." (the decimal keyboard takes it) is saved, and the lists show it as entered. */
    @Test
    public void aFeeThatIsNoNumberShowsAsEntered() {
        VehicleMaintenActivity screen = open(1);
        Fragment inspection = page(screen, InspectionFragment.class);
        waitFor(() -> RentSteps.shows(inspection.getView(), screen.getString(R.string.load_data_null)));
        screen.getRightMenuView(0).performClick();
        AddInspectionActivity check = form(screen, AddInspectionActivity.class);
        check.findViewById(R.id.next_date).performClick();
        // A date in next January is after the inspection, so the form accepts it.
        RentSteps.pickTime(Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1);
        ((EditText) check.findViewById(R.id.price)).setText(".");
        check.findViewById(R.id.submit).performClick();
        saved(screen, check);
        // "." is kept exactly as typed and is not reformatted with two decimals as 300 becomes
        // 300.00.
        assertEquals("年检费用 ￥.", text(rows(inspection, 1), 0, R.id.price));

        screen.setCurrentPoint(2);
        Fragment costs = page(screen, CostFragment.class);
        waitFor(() -> RentSteps.shows(costs.getView(), screen.getString(R.string.load_data_null)));
        screen.getRightMenuView(0).performClick();
        AddCostActivity fee = form(screen, AddCostActivity.class);
        ((EditText) fee.findViewById(R.id.car_stop_fee)).setText(".");
        fee.findViewById(R.id.submit).performClick();
        saved(screen, fee);
        assertEquals("停车费用 ￥.", text(rows(costs, 1), 0, R.id.car_stop_fee));
    }

    /** An edit changes the one record, a delete removes it from the server, an inspection due before it was made is refused. */
    @Test
    public void editsDeletesAndADueDateBeforeTheInspection() {
        VehicleMaintenActivity screen = open(2);
        Fragment costs = page(screen, CostFragment.class);
        waitFor(() -> RentSteps.shows(costs.getView(), screen.getString(R.string.load_data_null)));
        screen.getRightMenuView(0).performClick();
        AddCostActivity fee = form(screen, AddCostActivity.class);
        ((EditText) fee.findViewById(R.id.car_stop_fee)).setText("20");
        fee.findViewById(R.id.submit).performClick();
        saved(screen, fee);
        screen.getRightMenuView(0).performClick();
        AddCostActivity fuel = form(screen, AddCostActivity.class);
        View fuelPage = TestApp.find(fuel.getWindow().getDecorView(), ViewPager.class).getChildAt(1);
        ((EditText) fuelPage.findViewById(R.id.total_price)).setText("100");
        fuelPage.findViewById(R.id.submit).performClick();
        saved(screen, fuel);
        RecyclerView list = rows(costs, 2);
        int f = text(list, 0, R.id.total_price).equals("加油费用 ￥0") ? 0 : 1;
        row(list, f, R.id.edit).performClick();
        AddCostActivity edit = form(screen, AddCostActivity.class);
        ((EditText) edit.findViewById(R.id.car_stop_fee)).setText("35");
        edit.findViewById(R.id.submit).performClick();
        saved(screen, edit);
        // The count stays at 2 and only the fee row at index f changes, so the edit touched that
        // one record.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "停车费用 ￥35.00".equals(text(list, f, R.id.car_stop_fee)));
        // Each pass deletes row 0, and the count falls to 1 and then to 0.
        for (int left = 1; left >= 0; left--) {
            item(list, 0).performLongClick();
            confirm();
            // The lambda needs an effectively final copy of the loop counter.
            int count = left;
            waitFor(() -> list.getAdapter().getItemCount() == count);
        }
        screen.getRightMenuView(0).performClick();
        form(screen, AddCostActivity.class);
        // Reloading after both deletes shows load_data_null, so the records are also gone from the
        // server and not just from the adapter.
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, null);
        waitFor(() -> RentSteps.shows(costs.getView(), screen.getString(R.string.load_data_null)));

        screen.setCurrentPoint(1);
        screen.getRightMenuView(0).performClick();
        AddInspectionActivity check = form(screen, AddInspectionActivity.class);
        check.findViewById(R.id.next_date).performClick();
        // A due date in last January is before the inspection, so the form refuses it.
        RentSteps.pickTime(Calendar.getInstance().get(Calendar.YEAR) - 1, 1, 1);
        check.findViewById(R.id.submit).performClick();
        waitFor(() -> check.getString(R.string.wd_save_failed).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The form stays open after the refusal, which is why saved() is not called here.
        assertTrue(!check.isFinishing());
    }
}
