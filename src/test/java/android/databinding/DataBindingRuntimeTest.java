package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.ActivityGuidBinding;
import com.renvenix.golo3.databinding.SixAddCostOilBinding;
import com.renvenix.golo3.databinding.SixVehicleAddLayoutBinding;
import com.renvenix.golo3.six.logic.vehicle.CostRecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataBindingRuntimeTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void inflateMapsTaggedIdAndIncludedViews() {
        SixVehicleAddLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.six_vehicle_add_layout, null, false);
        assertEquals(R.id.et_vin, binding.etVin.getId());
        assertEquals(R.id.btn_add_car, binding.btnAddCar.getId());
        // six_carnum_layout is included under the binding_1 view and gets a binding of its own.
        assertNotNull(binding.carNumLayout);
        assertSame(((android.view.ViewGroup) binding.getRoot()).getChildAt(0), binding.carNumLayout.getRoot().getParent());
        assertEquals(R.id.et_car_palte, binding.carNumLayout.etCarPalte.getId());
        assertNull(binding.getRoot().getTag());
        assertSame(binding, ViewDataBinding.getBinding(binding.getRoot()));
    }

    @Test
    public void variablesAreBoundOnTheMainLooper() {
        SixAddCostOilBinding binding = SixAddCostOilBinding.inflate(inflater);
        CostRecordEntity entity = new CostRecordEntity();
        entity.setOil_number("92");
        entity.setDate_time("2026-12-01");
        binding.setMaintences(entity);
        assertTrue(binding.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("92", binding.oilNumber.getText().toString());
        assertEquals("2026-12-01", binding.date.getText().toString());
    }

    @Test
    public void mergeLayoutBindsEachTopLevelView() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ActivityGuidBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_guid, parent, true);
        assertEquals(3, parent.getChildCount());
        assertSame(parent.getChildAt(0), binding.guidePages);
        assertNotNull(binding.enter);
        assertNotNull(binding.viewGroup);
    }
}
