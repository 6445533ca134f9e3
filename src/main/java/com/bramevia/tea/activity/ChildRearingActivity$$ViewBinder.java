/*
 * Binds the ViewPager and TabLayout of ChildRearingActivity by id and returns an unbinder that
 * sets both fields back to null.
 */
package com.bramevia.tea.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class ChildRearingActivity$$ViewBinder<T extends ChildRearingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ChildRearingUnbinder<T> unbinder = createUnbinder(target);
    // Both lookups are required, so a layout without viewPager or tab_layout throws here rather
    // than failing later in initValue.
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    target.tabLayout = finder.castView(finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
    return unbinder;
  }

  protected ChildRearingUnbinder<T> createUnbinder(T target) {
    return new ChildRearingUnbinder<T>(target);
  }

  protected static class ChildRearingUnbinder<T extends ChildRearingActivity> implements Unbinder {
    private T target;

    protected ChildRearingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, since target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.viewPager = null;
      target.tabLayout = null;
    }
  }
}
