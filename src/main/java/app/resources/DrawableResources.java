package app.resources;

/**
 * Holds the resource IDs for drawables in the same 0xPPTTEEEE layout, with type byte 0x08. For
 * example, 2131230726 is 0x7F080006, which is entry 6, and the last field, 2131230826, is
 * 0x7F08006A. Every value must begin 0x7F08 and must not repeat any other field here. The type
 * byte keeps these IDs distinct from the 0x7F07 dimension IDs, even where the entry index is the
 * same: 0x7F070006 is a dimension and 0x7F080006 is a drawable. As with the dimension constants,
 * the values are compile-time constants inlined into callers, so changing one means rebuilding
 * everything that references it. Declaration order does not follow entry order: the later block
 * goes back to entries such as 0x0B, 0x13 and 0x30. Entry indices also skip ranges, such as 0x00
 * to 0x05 and 0x5C to 0x61. Nothing here relies on contiguous or sorted IDs.
 */
public final class DrawableResources {

    // aapt resource value: 0x7F080006
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;

    // aapt resource value: 0x7F080007
    public static final int abc_action_bar_item_background_material = 2131230727;

    // aapt resource value: 0x7F080008
    public static final int abc_btn_borderless_material = 2131230728;

    // aapt resource value: 0x7F080009
    public static final int abc_btn_check_material = 2131230729;

    // aapt resource value: 0x7F08000A
    public static final int abc_btn_check_material_anim = 2131230730;

    // aapt resource value: 0x7F08000D
    public static final int abc_btn_colored_material = 2131230733;

    // aapt resource value: 0x7F08000E
    public static final int abc_btn_default_mtrl_shape = 2131230734;

    // aapt resource value: 0x7F08000F
    public static final int abc_btn_radio_material = 2131230735;

    // aapt resource value: 0x7F080010
    public static final int abc_btn_radio_material_anim = 2131230736;

    // aapt resource value: 0x7F080015
    public static final int abc_cab_background_internal_bg = 2131230741;

    // aapt resource value: 0x7F080016
    public static final int abc_cab_background_top_material = 2131230742;

    // aapt resource value: 0x7F080017
    public static final int abc_cab_background_top_mtrl_alpha = 2131230743;

    // aapt resource value: 0x7F080019
    public static final int abc_dialog_material_background = 2131230745;

    // aapt resource value: 0x7F08001A
    public static final int abc_edit_text_material = 2131230746;

    // aapt resource value: 0x7F08001B
    public static final int abc_ic_ab_back_material = 2131230747;

    // aapt resource value: 0x7F08001E
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230750;

    // aapt resource value: 0x7F080020
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230752;

    // aapt resource value: 0x7F080021
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230753;

    // aapt resource value: 0x7F080023
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230755;

    // aapt resource value: 0x7F080024
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230756;

    // aapt resource value: 0x7F080025
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230757;

    // aapt resource value: 0x7F080031
    public static final int abc_list_divider_mtrl_alpha = 2131230769;

    // aapt resource value: 0x7F08003C
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230780;

    // aapt resource value: 0x7F08003D
    public static final int abc_popup_background_mtrl_mult = 2131230781;

    // aapt resource value: 0x7F08003E
    public static final int abc_ratingbar_indicator_material = 2131230782;

    // aapt resource value: 0x7F08003F
    public static final int abc_ratingbar_material = 2131230783;

    // aapt resource value: 0x7F080040
    public static final int abc_ratingbar_small_material = 2131230784;

    // aapt resource value: 0x7F080046
    public static final int abc_seekbar_thumb_material = 2131230790;

    // aapt resource value: 0x7F080047
    public static final int abc_seekbar_tick_mark_material = 2131230791;

    // aapt resource value: 0x7F080048
    public static final int abc_seekbar_track_material = 2131230792;

    // aapt resource value: 0x7F080049
    public static final int abc_spinner_mtrl_am_alpha = 2131230793;

    // aapt resource value: 0x7F08004A
    public static final int abc_spinner_textfield_background_material = 2131230794;

    // aapt resource value: 0x7F08004B
    public static final int abc_switch_thumb_material = 2131230795;

    // aapt resource value: 0x7F08004C
    public static final int abc_switch_track_mtrl_alpha = 2131230796;

    // aapt resource value: 0x7F08004D
    public static final int abc_tab_indicator_material = 2131230797;

    // aapt resource value: 0x7F08004F
    public static final int abc_text_cursor_material = 2131230799;

    // aapt resource value: 0x7F080050
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230800;

    // aapt resource value: 0x7F080051
    public static final int abc_text_select_handle_left_mtrl_light = 2131230801;

    // aapt resource value: 0x7F080052
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230802;

    // aapt resource value: 0x7F080053
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230803;

    // aapt resource value: 0x7F080054
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230804;

    // aapt resource value: 0x7F080055
    public static final int abc_text_select_handle_right_mtrl_light = 2131230805;

    // aapt resource value: 0x7F080056
    public static final int abc_textfield_activated_mtrl_alpha = 2131230806;

    // aapt resource value: 0x7F080057
    public static final int abc_textfield_default_mtrl_alpha = 2131230807;

    // aapt resource value: 0x7F080058
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230808;

    // aapt resource value: 0x7F080059
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230809;

    // aapt resource value: 0x7F08005A
    public static final int abc_textfield_search_material = 2131230810;

    // aapt resource value: 0x7F0800A4
    public static final int notification_action_background = 2131230884;

    // aapt resource value: 0x7F0800A5
    public static final int notification_bg = 2131230885;

    // aapt resource value: 0x7F0800A6
    public static final int notification_bg_low = 2131230886;

    // aapt resource value: 0x7F0800A7
    public static final int notification_bg_low_normal = 2131230887;

    // aapt resource value: 0x7F0800A8
    public static final int notification_bg_low_pressed = 2131230888;

    // aapt resource value: 0x7F0800A9
    public static final int notification_bg_normal = 2131230889;

    // aapt resource value: 0x7F0800AA
    public static final int notification_bg_normal_pressed = 2131230890;

    // aapt resource value: 0x7F0800AB
    public static final int notification_icon_background = 2131230891;

    // aapt resource value: 0x7F0800AC
    public static final int notification_template_icon_bg = 2131230892;

    // aapt resource value: 0x7F0800AD
    public static final int notification_template_icon_low_bg = 2131230893;

    // aapt resource value: 0x7F0800AE
    public static final int notification_tile_bg = 2131230894;

    // aapt resource value: 0x7F0800AF
    public static final int notify_panel_notification_icon_bg = 2131230895;

    // aapt resource value: 0x7F0800DB
    public static final int tooltip_frame_dark = 2131230939;

    // aapt resource value: 0x7F0800DC
    public static final int tooltip_frame_light = 2131230940;

    // aapt resource value: 0x7F080030
    public static final int abc_list_divider_material = 2131230768;

    // aapt resource value: 0x7F080013
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230739;

    // aapt resource value: 0x7F080014
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230740;

    // aapt resource value: 0x7F08000B
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;

    // aapt resource value: 0x7F08000C
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;

    // aapt resource value: 0x7F080018
    public static final int abc_control_background_material = 2131230744;

    // aapt resource value: 0x7F08001C
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230748;

    // aapt resource value: 0x7F08001D
    public static final int abc_ic_clear_material = 2131230749;

    // aapt resource value: 0x7F08001F
    public static final int abc_ic_go_search_api_material = 2131230751;

    // aapt resource value: 0x7F080026
    public static final int abc_ic_search_api_material = 2131230758;

    // aapt resource value: 0x7F080027
    public static final int abc_ic_star_black_16dp = 2131230759;

    // aapt resource value: 0x7F080028
    public static final int abc_ic_star_black_36dp = 2131230760;

    // aapt resource value: 0x7F080029
    public static final int abc_ic_star_black_48dp = 2131230761;

    // aapt resource value: 0x7F08002A
    public static final int abc_ic_star_half_black_16dp = 2131230762;

    // aapt resource value: 0x7F08002B
    public static final int abc_ic_star_half_black_36dp = 2131230763;

    // aapt resource value: 0x7F08002C
    public static final int abc_ic_star_half_black_48dp = 2131230764;

    // aapt resource value: 0x7F08002D
    public static final int abc_ic_voice_search_api_material = 2131230765;

    // aapt resource value: 0x7F08002E
    public static final int abc_item_background_holo_dark = 2131230766;

    // aapt resource value: 0x7F08002F
    public static final int abc_item_background_holo_light = 2131230767;

    // aapt resource value: 0x7F080032
    public static final int abc_list_focused_holo = 2131230770;

    // aapt resource value: 0x7F080033
    public static final int abc_list_longpressed_holo = 2131230771;

    // aapt resource value: 0x7F080034
    public static final int abc_list_pressed_holo_dark = 2131230772;

    // aapt resource value: 0x7F080035
    public static final int abc_list_pressed_holo_light = 2131230773;

    // aapt resource value: 0x7F080036
    public static final int abc_list_selector_background_transition_holo_dark = 2131230774;

    // aapt resource value: 0x7F080037
    public static final int abc_list_selector_background_transition_holo_light = 2131230775;

    // aapt resource value: 0x7F080038
    public static final int abc_list_selector_disabled_holo_dark = 2131230776;

    // aapt resource value: 0x7F080039
    public static final int abc_list_selector_disabled_holo_light = 2131230777;

    // aapt resource value: 0x7F08003A
    public static final int abc_list_selector_holo_dark = 2131230778;

    // aapt resource value: 0x7F08003B
    public static final int abc_list_selector_holo_light = 2131230779;

    // aapt resource value: 0x7F080041
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230785;

    // aapt resource value: 0x7F080042
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230786;

    // aapt resource value: 0x7F080043
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230787;

    // aapt resource value: 0x7F080044
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230788;

    // aapt resource value: 0x7F080045
    public static final int abc_scrubber_track_mtrl_alpha = 2131230789;

    // aapt resource value: 0x7F08004E
    public static final int abc_tab_indicator_mtrl_alpha = 2131230798;

    // aapt resource value: 0x7F08005B
    public static final int abc_vector_test = 2131230811;

    // aapt resource value: 0x7F080062
    public static final int btn_checkbox_checked_mtrl = 2131230818;

    // aapt resource value: 0x7F080063
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230819;

    // aapt resource value: 0x7F080064
    public static final int btn_checkbox_unchecked_mtrl = 2131230820;

    // aapt resource value: 0x7F080065
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230821;

    // aapt resource value: 0x7F080067
    public static final int btn_radio_off_mtrl = 2131230823;

    // aapt resource value: 0x7F080068
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230824;

    // aapt resource value: 0x7F080069
    public static final int btn_radio_on_mtrl = 2131230825;

    // aapt resource value: 0x7F08006A
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230826;
}
