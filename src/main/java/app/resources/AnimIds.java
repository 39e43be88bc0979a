/*
 * Gives names to int identifiers for animations, animators and interpolators, grouped by name
 * prefix. Most fields hold literal values, so Java copies them into any code that reads them.
 * Three fields instead get their values from the R.anim class in com.message.backup.cleanWA when
 * this class is loaded. The class has no methods and only exposes these values for reading.
 */
package app.resources;

public final class AnimIds {
  /**
   * Code that reads a literal field keeps its own copy of the value, so changing a number here
   * only takes effect in callers once they are recompiled.
   */
  public static final int abc_fade_in = 2130771968;
  public static final int abc_fade_out = 2130771969;
  public static final int abc_grow_fade_in_from_bottom = 2130771970;
  public static final int abc_popup_enter = 2130771971;
  public static final int abc_popup_exit = 2130771972;
  public static final int abc_shrink_fade_out_from_bottom = 2130771973;
  public static final int abc_slide_in_bottom = 2130771974;
  public static final int abc_slide_in_top = 2130771975;
  public static final int abc_slide_out_bottom = 2130771976;
  public static final int abc_slide_out_top = 2130771977;
  public static final int abc_tooltip_enter = 2130771978;
  public static final int abc_tooltip_exit = 2130771979;
  /**
   * Blank final field, set in the static block below; code that reads it while this class is still
   * being initialized would see 0.
   */
  public static final int anim_alpha;
  public static final int anim_alpha_out = 2130771981;
  public static final int anim_box;
  public static final int anim_jewelry;
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771984;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771985;
  public static final int btn_checkbox_to_checked_icon_null_animation = 2130771986;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771987;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771988;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771989;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771990;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771991;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771992;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771993;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771994;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771995;
  public static final int design_bottom_sheet_slide_in = 2130771996;
  public static final int design_bottom_sheet_slide_out = 2130771997;
  public static final int design_snackbar_in = 2130771998;
  public static final int design_snackbar_out = 2130771999;
  /**
   * The literal values rise by one per field, but two values are skipped just before this line.
   */
  public static final int loading_fade_in = 2130772002;
  public static final int loading_fade_out = 2130772003;
  public static final int loading_interpolator = 2130772004;
  public static final int loading_rotate_anti_clock = 2130772005;
  public static final int loading_rotate_clock = 2130772006;
  public static final int mtrl_bottom_sheet_slide_in = 2130772007;
  public static final int mtrl_bottom_sheet_slide_out = 2130772008;
  public static final int mtrl_card_lowers_interpolator = 2130772009;
  /**
   * Two more values are skipped before this last literal.
   */
  public static final int shrink_grow = 2130772012;

  // Assigned at class load, so these are not compile-time constants.
  static {
    // Java requires each blank final to be assigned exactly once here, so dropping or repeating
    // one of these lines will not compile.
    anim_alpha = com.message.backup.cleanWA.R.anim.anim_alpha;
    anim_box = com.message.backup.cleanWA.R.anim.anim_box;
    anim_jewelry = com.message.backup.cleanWA.R.anim.anim_jewelry;
  }
}
