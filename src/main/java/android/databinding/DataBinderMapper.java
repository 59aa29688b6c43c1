/*
 * Maps layout ids and layout tags to the data-binding classes for this app's layouts and for two
 * layouts from the common module. getLayoutId turns a view tag of the form "layout/<name>_0" into
 * a layout id, and getDataBinder turns that id plus a root view into a ViewDataBinding by calling
 * the matching binding class's static bind. convertBrIdToString resolves a numeric binding id to
 * its key name through a fixed lookup array. Both lookups return 0 or null rather than throwing
 * when nothing matches.
 */
package android.databinding;

import android.view.View;

import com.drameria.common.databinding.ItemDatabindingDummyBinding;
import com.drameria.common.databinding.ScaffoldingDatabindingDummyBinding;
import com.mk.thermometer.R;
import com.mk.thermometer.databinding.ActivityActivateDevcieBinding;
import com.mk.thermometer.databinding.ActivityAddDeviceBinding;
import com.mk.thermometer.databinding.ActivityDeivceListBinding;
import com.mk.thermometer.databinding.ActivityDeviceSettingBinding;
import com.mk.thermometer.databinding.ActivityMainBinding;
import com.mk.thermometer.databinding.ActivityMainThermometerBinding;
import com.mk.thermometer.databinding.ActivityRegisterBinding;
import com.mk.thermometer.databinding.ContentMainThermometerBinding;
import com.mk.thermometer.databinding.FragmentMainThermometerBinding;
import com.mk.thermometer.databinding.FragmentMoreBinding;
import com.mk.thermometer.databinding.FragmentTodayBinding;
import com.mk.thermometer.databinding.FragmentYesterDayBinding;
import com.mk.thermometer.databinding.ItemDeviceBinding;

class DataBinderMapper {

    /**
     * Holds the key names by index, so the position of each string is its numeric id; reordering
     * the array changes what every id resolves to.
     */
    private static class InnerBrLookup {
        /**
         * Index 0 is "_all" and the rest follow in sorted order, so id 5 resolves to "model" and
         * id 6 to "viewHolder".
         */
        static String[] sKeys = {"_all", "eventHandler", "eventHanlder", "evnetHandler", "itemEventHandler", "model", "viewHolder"};
    }

    static final int TARGET_MIN_SDK = 18;

    /**
     * Each case passes the same view and component through, so the binding attaches to that
     * existing view rather than inflating a new one; for example, R.layout.fragment_today yields
     * FragmentTodayBinding.bind(view, bindingComponent).
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_activate_devcie:
                return ActivityActivateDevcieBinding.bind(view, bindingComponent);
            case R.layout.activity_add_device:
                return ActivityAddDeviceBinding.bind(view, bindingComponent);
            case R.layout.activity_deivce_list:
                return ActivityDeivceListBinding.bind(view, bindingComponent);
            case R.layout.activity_device_setting:
                return ActivityDeviceSettingBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.activity_main_thermometer:
                return ActivityMainThermometerBinding.bind(view, bindingComponent);
            case R.layout.activity_register:
                return ActivityRegisterBinding.bind(view, bindingComponent);
            case R.layout.content_main_thermometer:
                return ContentMainThermometerBinding.bind(view, bindingComponent);
            case R.layout.fragment_main_thermometer:
                return FragmentMainThermometerBinding.bind(view, bindingComponent);
            case R.layout.fragment_more:
                return FragmentMoreBinding.bind(view, bindingComponent);
            case R.layout.fragment_today:
                return FragmentTodayBinding.bind(view, bindingComponent);
            case R.layout.fragment_yester_day:
                return FragmentYesterDayBinding.bind(view, bindingComponent);
            // Layout ids from com.drameria.common.R sit in the same switch as the app's own. Every case
            // value must be a distinct constant, or the switch will not compile.
            case com.drameria.common.R.layout.item_databinding_dummy:
                return ItemDatabindingDummyBinding.bind(view, bindingComponent);
            case R.layout.item_device:
                return ItemDeviceBinding.bind(view, bindingComponent);
            case com.drameria.common.R.layout.scaffolding_databinding_dummy:
                return ScaffoldingDatabindingDummyBinding.bind(view, bindingComponent);
        }
        // Reached for any id not listed above, including 0 from a failed getLayoutId, so callers
        // must handle a null binding.
        return null;
    }

    /**
     * Returns null for every argument, so a caller binding several root views never gets a binding
     * from this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Callers can feed the result straight into getDataBinder, since both use the same layout ids
     * and both treat an unknown input as no match.
     */
    int getLayoutId(String tag) {
        // A view with no tag returns 0 before hashCode is called, which would otherwise throw on
        // null.
        if (tag == null) {
            return 0;
        }
        // Switching on the hash narrows the search to one candidate, and the equals check inside
        // each case confirms it, since two different strings can share a hash code.
        switch(tag.hashCode()) {
            case -1615195024:
                // Only the exact tag matches; a tag differing in any character, such as a "_1"
                // suffix, fails either the hash case or this equals and ends at return 0.
                if (tag.equals("layout/activity_add_device_0")) {
                    return R.layout.activity_add_device;
                }
                // The break leaves the switch after a hash hit whose equals failed, so a colliding
                // string falls through to 0 instead of into the next case.
                break;
            case -1235623693:
                if (tag.equals("layout/activity_deivce_list_0")) {
                    return R.layout.activity_deivce_list;
                }
                break;
            case -972699216:
                if (tag.equals("layout/fragment_more_0")) {
                    return R.layout.fragment_more;
                }
                break;
            case -965609010:
                if (tag.equals("layout/item_databinding_dummy_0")) {
                    return com.drameria.common.R.layout.item_databinding_dummy;
                }
                break;
            case -123663109:
                if (tag.equals("layout/fragment_main_thermometer_0")) {
                    return R.layout.fragment_main_thermometer;
                }
                break;
            case 226291164:
                if (tag.equals("layout/activity_main_thermometer_0")) {
                    return R.layout.activity_main_thermometer;
                }
                break;
            case 423753077:
                if (tag.equals("layout/activity_main_0")) {
                    return R.layout.activity_main;
                }
                break;
            case 679319054:
                if (tag.equals("layout/item_device_0")) {
                    return R.layout.item_device;
                }
                break;
            case 1080728668:
                if (tag.equals("layout/activity_activate_devcie_0")) {
                    return R.layout.activity_activate_devcie;
                }
                break;
            case 1691334627:
                if (tag.equals("layout/activity_device_setting_0")) {
                    return R.layout.activity_device_setting;
                }
                break;
            case 1804594076:
                if (tag.equals("layout/content_main_thermometer_0")) {
                    return R.layout.content_main_thermometer;
                }
                break;
            case 1815631880:
                if (tag.equals("layout/fragment_today_0")) {
                    return R.layout.fragment_today;
                }
                break;
            case 1916393021:
                if (tag.equals("layout/scaffolding_databinding_dummy_0")) {
                    return com.drameria.common.R.layout.scaffolding_databinding_dummy;
                }
                break;
            case 2013163103:
                if (tag.equals("layout/activity_register_0")) {
                    return R.layout.activity_register;
                }
                break;
            case 2066893842:
                if (tag.equals("layout/fragment_yester_day_0")) {
                    return R.layout.fragment_yester_day;
                }
                break;
        }
        // 0 is the no-match result for both an unknown tag and an unmatched hash.
        return 0;
    }

    String convertBrIdToString(int id) {
        // Rejects ids outside the array; with seven keys, -1 and 7 both return null rather than
        // throwing ArrayIndexOutOfBoundsException.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
}
