/*
 * Gathers integer view ids as constants under one final class, so other code reads them as
 * ResourceViewIds.name. The first block, down to wv_fragment_shop, copies each value from the R.id
 * field of the same name, so the Android resource build sets those numbers. The second block, from
 * ALT on, assigns int literals written in this source and has no link to R. Every field is public
 * static final, so the class keeps no state and needs no call order. Each block is sorted by name
 * in character order, and in the literal block the values rise with that order.
 */
package com.norsatra.svod.yilimeng;

/**
 * The class is final, so it cannot be subclassed. All its members are static, so callers use the
 * class name and never need an instance.
 */
public final class ResourceViewIds{
    /**
     * Each entry from here to wv_fragment_shop is a name-for-name copy of R.id. If the matching id
     * is renamed or deleted in the resource XML, its R.id field disappears and this line stops
     * compiling. The number therefore cannot quietly fall out of step with the resources.
     */
    public static final int banner_fragment_home_banner = R.id.banner_fragment_home_banner;
    public static final int btn_act_chose_language_complete = R.id.btn_act_chose_language_complete;
    public static final int btn_act_forget_pass_sure = R.id.btn_act_forget_pass_sure;
    public static final int btn_act_login = R.id.btn_act_login;
    public static final int btn_act_login_by_code = R.id.btn_act_login_by_code;
    /**
     * The R.id-backed block sorts by plain character order, so the cb_ entry falls between
     * btn_act_login_by_code and the et_ entries, and any new name must go where its characters
     * place it.
     */
    public static final int cb_act_publish_save_local = R.id.cb_act_publish_save_local;
    /**
     * Every et_ entry in this block comes from R.id. The one et_ name further down,
     * et_act_chose_music_local_search, is a literal number instead. It therefore does not follow
     * the resource build the way these do.
     */
    public static final int et_act_chose_relate_good_search = R.id.et_act_chose_relate_good_search;
    public static final int et_act_forget_pass_code = R.id.et_act_forget_pass_code;
    public static final int et_act_forget_pass_phone = R.id.et_act_forget_pass_phone;
    public static final int et_act_forget_pass_reset_pass = R.id.et_act_forget_pass_reset_pass;
    public static final int et_act_forget_pass_set_pass = R.id.et_act_forget_pass_set_pass;
    public static final int et_act_login_by_code_code = R.id.et_act_login_by_code_code;
    public static final int et_act_login_by_code_phone = R.id.et_act_login_by_code_phone;
    public static final int et_act_login_password = R.id.et_act_login_password;
    public static final int et_act_login_phone = R.id.et_act_login_phone;
    public static final int et_act_publish_input_title = R.id.et_act_publish_input_title;
    public static final int et_act_video_detail_comment = R.id.et_act_video_detail_comment;
    public static final int et_pop_comment_input = R.id.et_pop_comment_input;
    /**
     * fl_act_edit_video_container takes its value from R.id. The shorter fl_act_edit_video in the
     * literal block is a fixed number. The two look like a pair but get their values in different
     * ways.
     */
    public static final int fl_act_edit_video_container = R.id.fl_act_edit_video_container;
    public static final int iv_act_chose_frame = R.id.iv_act_chose_frame;
    public static final int iv_act_chose_language_back = R.id.iv_act_chose_language_back;
    /**
     * iv_act_chose_music_back reads R.id, while its near twin iv_act_chose_music_local_back in the
     * literal block is the fixed number 2131296442.
     */
    public static final int iv_act_chose_music_back = R.id.iv_act_chose_music_back;
    public static final int iv_act_chose_relate_good_back = R.id.iv_act_chose_relate_good_back;
    public static final int iv_act_chose_relate_good_fold = R.id.iv_act_chose_relate_good_fold;
    public static final int iv_act_edit_video_back = R.id.iv_act_edit_video_back;
    public static final int iv_act_forget_pass_back = R.id.iv_act_forget_pass_back;
    public static final int iv_act_publish_back = R.id.iv_act_publish_back;
    public static final int iv_act_publish_cover = R.id.iv_act_publish_cover;
    public static final int iv_act_publish_success_back = R.id.iv_act_publish_success_back;
    public static final int iv_act_record_video_back = R.id.iv_act_record_video_back;
    public static final int iv_act_record_video_complete = R.id.iv_act_record_video_complete;
    public static final int iv_act_record_video_complete_cancel = R.id.iv_act_record_video_complete_cancel;
    public static final int iv_act_record_video_record_video = R.id.iv_act_record_video_record_video;
    public static final int iv_act_record_video_turn = R.id.iv_act_record_video_turn;
    public static final int iv_act_video_detail_back = R.id.iv_act_video_detail_back;
    public static final int iv_act_video_detail_good = R.id.iv_act_video_detail_good;
    public static final int iv_act_video_detail_shop = R.id.iv_act_video_detail_shop;
    public static final int iv_act_video_detail_user = R.id.iv_act_video_detail_user;
    public static final int iv_advertise = R.id.iv_advertise;
    public static final int iv_advertise_unable = R.id.iv_advertise_unable;
    /**
     * iv_cover and iv_play carry no screen prefix. Each is still a direct read of R.id under the
     * same bare name.
     */
    public static final int iv_cover = R.id.iv_cover;
    /**
     * The _levitate suffix pairs this entry with the one below. The same suffix appears on
     * rv_fragment_home_levitate, and all three read R.id.
     */
    public static final int iv_fragment_home_fold = R.id.iv_fragment_home_fold;
    public static final int iv_fragment_home_fold_levitate = R.id.iv_fragment_home_fold_levitate;
    public static final int iv_fragment_home_video = R.id.iv_fragment_home_video;
    public static final int iv_guide = R.id.iv_guide;
    public static final int iv_play = R.id.iv_play;
    public static final int iv_pop_chose_tab_fold = R.id.iv_pop_chose_tab_fold;
    public static final int iv_pop_comment_close = R.id.iv_pop_comment_close;
    public static final int iv_pop_share = R.id.iv_pop_share;
    public static final int iv_rv_item_chose_music_recommend = R.id.iv_rv_item_chose_music_recommend;
    public static final int iv_rv_item_chose_music_tab = R.id.iv_rv_item_chose_music_tab;
    public static final int iv_rv_item_chose_relate_good_pic = R.id.iv_rv_item_chose_relate_good_pic;
    public static final int iv_rv_item_chose_video_beauty = R.id.iv_rv_item_chose_video_beauty;
    public static final int iv_rv_item_chose_video_beauty_tag = R.id.iv_rv_item_chose_video_beauty_tag;
    public static final int iv_rv_item_chose_video_filter = R.id.iv_rv_item_chose_video_filter;
    public static final int iv_rv_item_chose_video_filter_select_tag = R.id.iv_rv_item_chose_video_filter_select_tag;
    public static final int iv_rv_item_comment_user = R.id.iv_rv_item_comment_user;
    public static final int iv_rv_item_thumbnail = R.id.iv_rv_item_thumbnail;
    public static final int iv_rv_item_video_big_pic = R.id.iv_rv_item_video_big_pic;
    public static final int iv_rv_item_video_pro_pic = R.id.iv_rv_item_video_pro_pic;
    public static final int iv_rv_item_video_user_pic = R.id.iv_rv_item_video_user_pic;
    /**
     * ll_act_video_detail_shop comes from R.id, but ll_act_main in the literal block is the fixed
     * number 2131296511.
     */
    public static final int ll_act_video_detail_shop = R.id.ll_act_video_detail_shop;
    public static final int ll_guide = R.id.ll_guide;
    public static final int ll_net_error = R.id.ll_net_error;
    public static final int ll_web = R.id.ll_web;
    public static final int pb_act_record_video = R.id.pb_act_record_video;
    /**
     * Only rb_pop_chose_video_beauty_natural of the three rb_pop_chose_video_beauty_ names reads
     * R.id. The _dreaming and _smooth variants are literals (2131296566 and 2131296568), so these
     * siblings get their values from two different sources.
     */
    public static final int rb_pop_chose_video_beauty_natural = R.id.rb_pop_chose_video_beauty_natural;
    public static final int rg_pop_chose_video_beauty = R.id.rg_pop_chose_video_beauty;
    public static final int rv_act_chose_frame = R.id.rv_act_chose_frame;
    public static final int rv_act_chose_language = R.id.rv_act_chose_language;
    public static final int rv_act_chose_music_local = R.id.rv_act_chose_music_local;
    public static final int rv_act_chose_music_recommend = R.id.rv_act_chose_music_recommend;
    public static final int rv_act_chose_music_tab = R.id.rv_act_chose_music_tab;
    public static final int rv_act_chose_relate_good = R.id.rv_act_chose_relate_good;
    public static final int rv_act_chose_relate_good_tab = R.id.rv_act_chose_relate_good_tab;
    public static final int rv_act_guide = R.id.rv_act_guide;
    public static final int rv_act_video_detail = R.id.rv_act_video_detail;
    /**
     * rv_fragment_home reads R.id, while rl_fragment_home in the literal block, one letter
     * different, is the fixed number 2131296580. The two are easy to mix up when picking a
     * constant.
     */
    public static final int rv_fragment_home = R.id.rv_fragment_home;
    public static final int rv_fragment_home_levitate = R.id.rv_fragment_home_levitate;
    public static final int rv_fragment_home_videos = R.id.rv_fragment_home_videos;
    public static final int rv_other_item_back_to_home = R.id.rv_other_item_back_to_home;
    public static final int rv_pop_chose_tab_tag = R.id.rv_pop_chose_tab_tag;
    public static final int rv_pop_chose_video_beauty = R.id.rv_pop_chose_video_beauty;
    public static final int rv_pop_chose_video_filter = R.id.rv_pop_chose_video_filter;
    public static final int rv_pop_comment_list = R.id.rv_pop_comment_list;
    public static final int rv_pop_share = R.id.rv_pop_share;
    public static final int sb_pop_chose_music = R.id.sb_pop_chose_music;
    public static final int sb_pop_chose_original_music = R.id.sb_pop_chose_original_music;
    public static final int sb_pop_chose_video_beauty = R.id.sb_pop_chose_video_beauty;
    /**
     * spv is kept exactly as the R.id field names it; the constant is only as meaningful as that
     * resource id.
     */
    public static final int spv = R.id.spv;
    /**
     * srl_act_chose_music and srl_chose_relate_good read R.id. The srl_classics_ entries in the
     * literal block are fixed numbers from 2131296647 to 2131296651.
     */
    public static final int srl_act_chose_music = R.id.srl_act_chose_music;
    public static final int srl_chose_relate_good = R.id.srl_chose_relate_good;
    public static final int srl_fragment_home_fresh = R.id.srl_fragment_home_fresh;
    public static final int sv_fragment_home = R.id.sv_fragment_home;
    /**
     * The _cancel and _complete entries for tv_act_chose_frame read R.id. The third name with that
     * prefix, tv_act_chose_frame_chosed_cover, is a literal further down.
     */
    public static final int tv_act_chose_frame_cancel = R.id.tv_act_chose_frame_cancel;
    public static final int tv_act_chose_frame_complete = R.id.tv_act_chose_frame_complete;
    public static final int tv_act_chose_music_recommend = R.id.tv_act_chose_music_recommend;
    public static final int tv_act_chose_relate_good_cancel_search = R.id.tv_act_chose_relate_good_cancel_search;
    public static final int tv_act_chose_relate_good_empty_list = R.id.tv_act_chose_relate_good_empty_list;
    public static final int tv_act_chose_relate_good_et_hint = R.id.tv_act_chose_relate_good_et_hint;
    public static final int tv_act_chose_relate_good_publish = R.id.tv_act_chose_relate_good_publish;
    public static final int tv_act_edit_video_chose_music = R.id.tv_act_edit_video_chose_music;
    public static final int tv_act_edit_video_cover = R.id.tv_act_edit_video_cover;
    public static final int tv_act_edit_video_filter = R.id.tv_act_edit_video_filter;
    public static final int tv_act_edit_video_next = R.id.tv_act_edit_video_next;
    public static final int tv_act_edit_video_sound = R.id.tv_act_edit_video_sound;
    public static final int tv_act_edit_video_special_effect = R.id.tv_act_edit_video_special_effect;
    public static final int tv_act_edit_video_trim = R.id.tv_act_edit_video_trim;
    /**
     * These tv_act_forget_pass_ entries read R.id. tv_act_forget_pass_title is a literal, as are
     * the v_act_forget_pass_ line entries.
     */
    public static final int tv_act_forget_pass_chose_area_code = R.id.tv_act_forget_pass_chose_area_code;
    public static final int tv_act_forget_pass_get_code = R.id.tv_act_forget_pass_get_code;
    /**
     * The tv_act_log_ names come before tv_act_login_ because '_' has a lower character code than
     * 'i'. The two spellings stay separate, so a search on one prefix misses the other.
     */
    public static final int tv_act_log_by_code_forget_password = R.id.tv_act_log_by_code_forget_password;
    public static final int tv_act_log_chose_language = R.id.tv_act_log_chose_language;
    public static final int tv_act_log_forget_password = R.id.tv_act_log_forget_password;
    public static final int tv_act_login_by_code_chose_area_code = R.id.tv_act_login_by_code_chose_area_code;
    public static final int tv_act_login_by_code_get_code = R.id.tv_act_login_by_code_get_code;
    public static final int tv_act_login_by_code_register = R.id.tv_act_login_by_code_register;
    public static final int tv_act_login_by_code_title = R.id.tv_act_login_by_code_title;
    public static final int tv_act_login_chose_area_code = R.id.tv_act_login_chose_area_code;
    public static final int tv_act_login_code = R.id.tv_act_login_code;
    public static final int tv_act_login_password = R.id.tv_act_login_password;
    public static final int tv_act_login_register = R.id.tv_act_login_register;
    /**
     * Five tab entries numbered 0 to 4 read R.id here. The five navigation_ entries, also numbered
     * 0 to 4, are literals 2131296529 to 2131296533, so the two sets do not share a source.
     */
    public static final int tv_act_main_tab_0 = R.id.tv_act_main_tab_0;
    public static final int tv_act_main_tab_1 = R.id.tv_act_main_tab_1;
    public static final int tv_act_main_tab_2 = R.id.tv_act_main_tab_2;
    public static final int tv_act_main_tab_3 = R.id.tv_act_main_tab_3;
    public static final int tv_act_main_tab_4 = R.id.tv_act_main_tab_4;
    public static final int tv_act_publish_btn_chose_good = R.id.tv_act_publish_btn_chose_good;
    /**
     * Only _return_home_page and _share under tv_act_publish_success_ come from R.id. The
     * _content, _sub_content and _title entries are literals in the second block.
     */
    public static final int tv_act_publish_success_return_home_page = R.id.tv_act_publish_success_return_home_page;
    public static final int tv_act_publish_success_share = R.id.tv_act_publish_success_share;
    public static final int tv_act_record_video_beauty = R.id.tv_act_record_video_beauty;
    public static final int tv_act_record_video_filter = R.id.tv_act_record_video_filter;
    public static final int tv_act_record_video_flash = R.id.tv_act_record_video_flash;
    public static final int tv_act_record_video_screen_ratio = R.id.tv_act_record_video_screen_ratio;
    public static final int tv_act_record_video_time = R.id.tv_act_record_video_time;
    public static final int tv_act_record_video_turn = R.id.tv_act_record_video_turn;
    public static final int tv_act_record_video_upload = R.id.tv_act_record_video_upload;
    public static final int tv_act_refresh = R.id.tv_act_refresh;
    public static final int tv_act_video_detail_attention = R.id.tv_act_video_detail_attention;
    public static final int tv_act_video_detail_comment = R.id.tv_act_video_detail_comment;
    public static final int tv_act_video_detail_good_name = R.id.tv_act_video_detail_good_name;
    public static final int tv_act_video_detail_good_price = R.id.tv_act_video_detail_good_price;
    public static final int tv_act_video_detail_like = R.id.tv_act_video_detail_like;
    public static final int tv_act_video_detail_share = R.id.tv_act_video_detail_share;
    public static final int tv_act_video_detail_shop_name = R.id.tv_act_video_detail_shop_name;
    public static final int tv_act_video_detail_user_name = R.id.tv_act_video_detail_user_name;
    public static final int tv_act_video_detail_video_content = R.id.tv_act_video_detail_video_content;
    /**
     * The tv_act_web_ entries and ll_net_error read R.id. The similarly named tv_act_net_error is
     * the literal 2131296734.
     */
    public static final int tv_act_web_404 = R.id.tv_act_web_404;
    public static final int tv_act_web_net_error = R.id.tv_act_web_net_error;
    public static final int tv_act_web_refresh = R.id.tv_act_web_refresh;
    public static final int tv_chose_music_empty = R.id.tv_chose_music_empty;
    public static final int tv_fragment_shop_back = R.id.tv_fragment_shop_back;
    /**
     * Each tv_pop_ entry in this block reads R.id. tv_pop_chose_tab_please_chose, which shares the
     * tv_pop_chose_tab prefix with iv_pop_chose_tab_fold and rv_pop_chose_tab_tag here, is a
     * literal.
     */
    public static final int tv_pop_chose_area_code_cancel = R.id.tv_pop_chose_area_code_cancel;
    public static final int tv_pop_chose_area_code_sure = R.id.tv_pop_chose_area_code_sure;
    public static final int tv_pop_chose_music_original_progress = R.id.tv_pop_chose_music_original_progress;
    public static final int tv_pop_chose_music_progress = R.id.tv_pop_chose_music_progress;
    public static final int tv_pop_chose_music_sure = R.id.tv_pop_chose_music_sure;
    public static final int tv_pop_chose_video_beauty_progress = R.id.tv_pop_chose_video_beauty_progress;
    public static final int tv_pop_chose_video_beauty_reset = R.id.tv_pop_chose_video_beauty_reset;
    public static final int tv_pop_chose_video_cover_cancel = R.id.tv_pop_chose_video_cover_cancel;
    public static final int tv_pop_chose_video_cover_from_album = R.id.tv_pop_chose_video_cover_from_album;
    public static final int tv_pop_chose_video_cover_from_video = R.id.tv_pop_chose_video_cover_from_video;
    /**
     * Entries under tv_pop_comment_ sort by their suffix after the common prefix: empty, send,
     * then title.
     */
    public static final int tv_pop_comment_empty = R.id.tv_pop_comment_empty;
    public static final int tv_pop_comment_send = R.id.tv_pop_comment_send;
    public static final int tv_pop_comment_title = R.id.tv_pop_comment_title;
    public static final int tv_pop_share = R.id.tv_pop_share;
    public static final int tv_pop_share_cancel = R.id.tv_pop_share_cancel;
    public static final int tv_rv_item_chose_language = R.id.tv_rv_item_chose_language;
    public static final int tv_rv_item_chose_music_recommend_name = R.id.tv_rv_item_chose_music_recommend_name;
    public static final int tv_rv_item_chose_music_recommend_time = R.id.tv_rv_item_chose_music_recommend_time;
    public static final int tv_rv_item_chose_music_recommend_title = R.id.tv_rv_item_chose_music_recommend_title;
    public static final int tv_rv_item_chose_music_recommend_use = R.id.tv_rv_item_chose_music_recommend_use;
    public static final int tv_rv_item_chose_music_tab = R.id.tv_rv_item_chose_music_tab;
    public static final int tv_rv_item_chose_relate_good_name = R.id.tv_rv_item_chose_relate_good_name;
    public static final int tv_rv_item_chose_relate_good_price = R.id.tv_rv_item_chose_relate_good_price;
    public static final int tv_rv_item_chose_tab = R.id.tv_rv_item_chose_tab;
    public static final int tv_rv_item_chose_tab_tag = R.id.tv_rv_item_chose_tab_tag;
    public static final int tv_rv_item_chose_video_beauty = R.id.tv_rv_item_chose_video_beauty;
    public static final int tv_rv_item_chose_video_filter = R.id.tv_rv_item_chose_video_filter;
    public static final int tv_rv_item_comment_content = R.id.tv_rv_item_comment_content;
    public static final int tv_rv_item_comment_time = R.id.tv_rv_item_comment_time;
    public static final int tv_rv_item_comment_user_name = R.id.tv_rv_item_comment_user_name;
    public static final int tv_rv_item_video_content = R.id.tv_rv_item_video_content;
    public static final int tv_rv_item_video_pro_title = R.id.tv_rv_item_video_pro_title;
    public static final int tv_rv_item_video_user_name = R.id.tv_rv_item_video_user_name;
    public static final int txvv_act_record_video = R.id.txvv_act_record_video;
    /**
     * v_act_video_detail_good is the only v_act_ entry fed from R.id.
     * v_act_chose_language_divide_title and the two v_act_forget_pass_ lines are literals.
     */
    public static final int v_act_video_detail_good = R.id.v_act_video_detail_good;
    /**
     * v_back and v_go are copied under their bare names from R.id, and nothing here says more
     * about them.
     */
    public static final int v_back = R.id.v_back;
    public static final int v_go = R.id.v_go;
    public static final int v_line_red = R.id.v_line_red;
    public static final int v_pop_chose_cover_bg = R.id.v_pop_chose_cover_bg;
    public static final int v_pop_chose_music_bg = R.id.v_pop_chose_music_bg;
    public static final int v_pop_chose_tab_shadow = R.id.v_pop_chose_tab_shadow;
    public static final int v_pop_chose_video_beauty_bg = R.id.v_pop_chose_video_beauty_bg;
    public static final int v_pop_chose_video_filter_bg = R.id.v_pop_chose_video_filter_bg;
    public static final int v_rv_item_chose_tab = R.id.v_rv_item_chose_tab;
    public static final int v_rv_item_good = R.id.v_rv_item_good;
    public static final int v_transparent = R.id.v_transparent;
    public static final int video_edit_view = R.id.video_edit_view;
    public static final int vp_act_main = R.id.vp_act_main;
    public static final int wl_pop_chose_area_code = R.id.wl_pop_chose_area_code;
    public static final int wv_advertise = R.id.wv_advertise;
    /**
     * This is the last R.id-backed entry. Everything after it is a number fixed in this source.
     */
    public static final int wv_fragment_shop = R.id.wv_fragment_shop;
    /**
     * From here each value is an int literal, not a read of R.id, so it stays the same whatever
     * the resource build assigns. These are compile-time constants, so Java inlines them into any
     * class that reads them. After a number is changed here, every such class must be recompiled
     * to see the new value.
     */
    public static final int ALT = 2131296256;
    /**
     * Names starting with an uppercase letter sort ahead of all lowercase names, and values climb
     * by one in that order. For example, ALT is 2131296256 and CTRL is 2131296257.
     */
    public static final int CTRL = 2131296257;
    public static final int FUNCTION = 2131296258;
    public static final int FixedBehind = 2131296259;
    public static final int FixedFront = 2131296260;
    /**
     * META (2131296261) precedes MatchLayout (2131296262) because 'E' has a lower character code
     * than 'a'. The same rule puts SHIFT, SYM and Scale at 2131296263 to 2131296265.
     */
    public static final int META = 2131296261;
    public static final int MatchLayout = 2131296262;
    public static final int SHIFT = 2131296263;
    public static final int SYM = 2131296264;
    public static final int Scale = 2131296265;
    public static final int Translate = 2131296266;
    /**
     * The accessibility_ names sort as text, not by number. After _1 (2131296269) come _10 through
     * _19 (2131296270 to 2131296279), and only then _2 (2131296280). An entry's position therefore
     * does not match the digits in its name.
     */
    public static final int accessibility_action_clickable_span = 2131296267;
    public static final int accessibility_custom_action_0 = 2131296268;
    public static final int accessibility_custom_action_1 = 2131296269;
    public static final int accessibility_custom_action_10 = 2131296270;
    public static final int accessibility_custom_action_11 = 2131296271;
    public static final int accessibility_custom_action_12 = 2131296272;
    public static final int accessibility_custom_action_13 = 2131296273;
    public static final int accessibility_custom_action_14 = 2131296274;
    public static final int accessibility_custom_action_15 = 2131296275;
    public static final int accessibility_custom_action_16 = 2131296276;
    public static final int accessibility_custom_action_17 = 2131296277;
    public static final int accessibility_custom_action_18 = 2131296278;
    public static final int accessibility_custom_action_19 = 2131296279;
    public static final int accessibility_custom_action_2 = 2131296280;
    public static final int accessibility_custom_action_20 = 2131296281;
    public static final int accessibility_custom_action_21 = 2131296282;
    public static final int accessibility_custom_action_22 = 2131296283;
    public static final int accessibility_custom_action_23 = 2131296284;
    public static final int accessibility_custom_action_24 = 2131296285;
    public static final int accessibility_custom_action_25 = 2131296286;
    public static final int accessibility_custom_action_26 = 2131296287;
    public static final int accessibility_custom_action_27 = 2131296288;
    public static final int accessibility_custom_action_28 = 2131296289;
    public static final int accessibility_custom_action_29 = 2131296290;
    public static final int accessibility_custom_action_3 = 2131296291;
    public static final int accessibility_custom_action_30 = 2131296292;
    public static final int accessibility_custom_action_31 = 2131296293;
    public static final int accessibility_custom_action_4 = 2131296294;
    public static final int accessibility_custom_action_5 = 2131296295;
    public static final int accessibility_custom_action_6 = 2131296296;
    public static final int accessibility_custom_action_7 = 2131296297;
    public static final int accessibility_custom_action_8 = 2131296298;
    public static final int accessibility_custom_action_9 = 2131296299;
    /**
     * The action_ names sort by their suffix, and the plural actions (2131296317) follows
     * action_text (2131296316) because '_' sorts before 's'.
     */
    public static final int action_bar = 2131296300;
    public static final int action_bar_activity_content = 2131296301;
    public static final int action_bar_container = 2131296302;
    public static final int action_bar_root = 2131296303;
    public static final int action_bar_spinner = 2131296304;
    public static final int action_bar_subtitle = 2131296305;
    public static final int action_bar_title = 2131296306;
    public static final int action_container = 2131296307;
    public static final int action_context_bar = 2131296308;
    public static final int action_divider = 2131296309;
    public static final int action_image = 2131296310;
    public static final int action_menu_divider = 2131296311;
    public static final int action_menu_presenter = 2131296312;
    public static final int action_mode_bar = 2131296313;
    public static final int action_mode_bar_stub = 2131296314;
    public static final int action_mode_close_button = 2131296315;
    public static final int action_text = 2131296316;
    public static final int actions = 2131296317;
    public static final int activity_chooser_view_content = 2131296318;
    public static final int add = 2131296319;
    public static final int agentweb_webview_id = 2131296320;
    public static final int alertTitle = 2131296321;
    public static final int all = 2131296322;
    public static final int always = 2131296323;
    public static final int async = 2131296324;
    public static final int auto = 2131296325;
    public static final int backId = 2131296326;
    /**
     * The four banner names here are literals, separate from banner_fragment_home_banner at the
     * top, which reads R.id. The underscore and camel-case spellings sort into different
     * positions.
     */
    public static final int bannerContainer = 2131296327;
    public static final int bannerDefaultImage = 2131296328;
    public static final int bannerTitle = 2131296329;
    public static final int bannerViewPager = 2131296330;
    /**
     * Values rise down the list but not always by one. bannerViewPager is 2131296330 and barrier
     * is 2131296332, so a constant's number cannot be worked out by adding one to its neighbour's.
     */
    public static final int barrier = 2131296332;
    public static final int beginning = 2131296333;
    public static final int blocking = 2131296334;
    public static final int bottom = 2131296335;
    /**
     * There is a wider step here: bottom is 2131296335 and buttonPanel is 2131296340. Any check
     * that relies on these values must use the constants themselves, not the difference between
     * them.
     */
    public static final int buttonPanel = 2131296340;
    public static final int center = 2131296342;
    public static final int center_crop = 2131296343;
    public static final int center_horizontal = 2131296344;
    public static final int center_inside = 2131296345;
    public static final int center_vertical = 2131296346;
    public static final int chains = 2131296347;
    public static final int checkbox = 2131296348;
    public static final int checked = 2131296349;
    public static final int chronometer = 2131296350;
    public static final int circleIndicator = 2131296351;
    public static final int cl_container = 2131296352;
    public static final int clamp = 2131296353;
    public static final int clip_horizontal = 2131296354;
    public static final int clip_vertical = 2131296355;
    public static final int cloud_video_view = 2131296356;
    public static final int collapseActionView = 2131296357;
    public static final int container = 2131296358;
    public static final int content = 2131296359;
    public static final int contentPanel = 2131296360;
    public static final int controller_float = 2131296361;
    public static final int controller_large = 2131296362;
    public static final int controller_small = 2131296363;
    public static final int coordinator = 2131296364;
    public static final int custom = 2131296365;
    public static final int customPanel = 2131296366;
    public static final int danmaku_view = 2131296367;
    public static final int decor_content_parent = 2131296368;
    public static final int default_activity_button = 2131296369;
    public static final int design_bottom_sheet = 2131296370;
    public static final int design_menu_item_action_area = 2131296371;
    public static final int design_menu_item_action_area_stub = 2131296372;
    public static final int design_menu_item_text = 2131296373;
    public static final int design_navigation_view = 2131296374;
    public static final int dialog_button = 2131296375;
    public static final int dimensions = 2131296376;
    public static final int direct = 2131296377;
    public static final int disableHome = 2131296378;
    public static final int edit_query = 2131296379;
    public static final int end = 2131296380;
    public static final int enterAlways = 2131296381;
    public static final int enterAlwaysCollapsed = 2131296382;
    /**
     * et_act_chose_music_local_search sits alphabetically between enterAlwaysCollapsed
     * (2131296382) and exitUntilCollapsed (2131296396) and takes 2131296383. Unlike every other
     * et_ name, it is not read from R.id.
     */
    public static final int et_act_chose_music_local_search = 2131296383;
    public static final int exitUntilCollapsed = 2131296396;
    public static final int expand_activities_button = 2131296397;
    public static final int expanded_menu = 2131296398;
    public static final int fill = 2131296399;
    public static final int fill_horizontal = 2131296400;
    public static final int fill_vertical = 2131296401;
    public static final int filled = 2131296402;
    public static final int fit_center = 2131296403;
    public static final int fit_end = 2131296404;
    public static final int fit_start = 2131296405;
    public static final int fit_xy = 2131296406;
    public static final int fixed = 2131296407;
    /**
     * fl_act_edit_video is 2131296408 and float_cloud_video_view is 2131296410. 'l' sorts before
     * 'o', so the fl_ name comes first.
     */
    public static final int fl_act_edit_video = 2131296408;
    public static final int float_cloud_video_view = 2131296410;
    public static final int forever = 2131296411;
    public static final int gesture_progress = 2131296412;
    public static final int ghost_view = 2131296413;
    public static final int gone = 2131296414;
    public static final int group_divider = 2131296415;
    public static final int groups = 2131296416;
    public static final int guideline = 2131296417;
    /**
     * Eight guideline_ names follow the bare guideline (2131296417) and run from 2131296418 to
     * 2131296425. The digits inside the names are part of the names, not values used by this
     * class.
     */
    public static final int guideline_h_0_185 = 2131296418;
    public static final int guideline_h_0_783 = 2131296419;
    public static final int guideline_h_bottom = 2131296420;
    public static final int guideline_h_top = 2131296421;
    public static final int guideline_v_0_14 = 2131296422;
    public static final int guideline_v_0_86 = 2131296423;
    public static final int guideline_v_left = 2131296424;
    public static final int guideline_v_right = 2131296425;
    public static final int home = 2131296426;
    public static final int homeAsUp = 2131296427;
    public static final int icon = 2131296428;
    public static final int icon_group = 2131296429;
    public static final int ifRoom = 2131296430;
    public static final int image = 2131296431;
    public static final int imageView = 2131296432;
    public static final int indicatorInside = 2131296433;
    public static final int info = 2131296434;
    public static final int invisible = 2131296435;
    public static final int italic = 2131296436;
    public static final int item_list = 2131296437;
    public static final int item_touch_helper_previous_elevation = 2131296438;
    /**
     * iv_act_chose_music_local_back is the fixed number 2131296442, while iv_act_chose_music_back
     * at the top reads R.id.
     */
    public static final int iv_act_chose_music_local_back = 2131296442;
    /**
     * iv_act_login_logo is the only iv_act_login name in the class, and it is a literal.
     */
    public static final int iv_act_login_logo = 2131296447;
    /**
     * The short iv_ names from here to iv_snapshot are literals. They rise from 2131296462 to
     * 2131296495 with steps larger than one in places, such as iv_pause 2131296476 to iv_replay
     * 2131296481.
     */
    public static final int iv_back = 2131296462;
    public static final int iv_center = 2131296463;
    public static final int iv_close = 2131296464;
    public static final int iv_danmuku = 2131296466;
    public static final int iv_fragment_title = 2131296470;
    public static final int iv_fullscreen = 2131296471;
    public static final int iv_load = 2131296473;
    public static final int iv_lock = 2131296474;
    public static final int iv_more = 2131296475;
    public static final int iv_pause = 2131296476;
    public static final int iv_replay = 2131296481;
    public static final int iv_snap = 2131296494;
    public static final int iv_snapshot = 2131296495;
    public static final int labeled = 2131296496;
    public static final int largeLabel = 2131296497;
    public static final int large_iv_water_mark = 2131296498;
    public static final int large_tv_vtt_text = 2131296499;
    public static final int layout_bottom = 2131296500;
    public static final int layout_enable_accelerate = 2131296501;
    public static final int layout_mirror = 2131296502;
    public static final int layout_replay = 2131296503;
    public static final int layout_speed = 2131296504;
    public static final int layout_top = 2131296505;
    public static final int left = 2131296506;
    public static final int line1 = 2131296507;
    public static final int line3 = 2131296508;
    public static final int listMode = 2131296509;
    public static final int list_item = 2131296510;
    /**
     * ll_act_main is 2131296511. The other ll_act_ name, ll_act_video_detail_shop, reads R.id.
     */
    public static final int ll_act_main = 2131296511;
    public static final int lv_quality = 2131296516;
    public static final int mainframe_error_container_id = 2131296517;
    public static final int mainframe_error_viewsub_id = 2131296518;
    public static final int masked = 2131296519;
    public static final int matrix = 2131296520;
    public static final int message = 2131296521;
    public static final int middle = 2131296522;
    public static final int mini = 2131296523;
    public static final int mirror = 2131296524;
    public static final int mtrl_child_content_container = 2131296525;
    public static final int mtrl_internal_children_alpha_tag = 2131296526;
    public static final int multiply = 2131296527;
    public static final int nav_controller_view_tag = 2131296528;
    /**
     * The five navigation_ names take 2131296529 to 2131296533 in digit order, since single digits
     * 0 to 4 sort the same as text and as numbers.
     */
    public static final int navigation_0 = 2131296529;
    public static final int navigation_1 = 2131296530;
    public static final int navigation_2 = 2131296531;
    public static final int navigation_3 = 2131296532;
    public static final int navigation_4 = 2131296533;
    public static final int navigation_header_container = 2131296534;
    public static final int never = 2131296535;
    /**
     * noId is 2131296536 here and yesId is 2131296867 at the end. Their names sort far apart, so
     * their values are far apart too.
     */
    public static final int noId = 2131296536;
    public static final int none = 2131296537;
    public static final int normal = 2131296538;
    public static final int notification_background = 2131296539;
    public static final int notification_main_column = 2131296540;
    public static final int notification_main_column_container = 2131296541;
    public static final int numIndicator = 2131296542;
    public static final int numIndicatorInside = 2131296543;
    public static final int off = 2131296544;
    public static final int on = 2131296545;
    public static final int outline = 2131296546;
    public static final int packed = 2131296547;
    public static final int parallax = 2131296548;
    public static final int parent = 2131296549;
    public static final int parentPanel = 2131296550;
    public static final int parent_matrix = 2131296551;
    public static final int pathId = 2131296552;
    public static final int pb_live = 2131296554;
    public static final int percent = 2131296555;
    public static final int pin = 2131296556;
    public static final int progress_circular = 2131296557;
    public static final int progress_horizontal = 2131296558;
    public static final int progress_iv_thumbnail = 2131296559;
    public static final int progress_ll_head = 2131296560;
    public static final int progress_pb_bar = 2131296561;
    public static final int progress_tv_time = 2131296562;
    public static final int radio = 2131296563;
    public static final int radioGroup = 2131296564;
    public static final int range_slider = 2131296565;
    /**
     * _dreaming (2131296566) and _smooth (2131296568) are literals, while their sibling _natural
     * at the top reads R.id.
     */
    public static final int rb_pop_chose_video_beauty_dreaming = 2131296566;
    public static final int rb_pop_chose_video_beauty_smooth = 2131296568;
    /**
     * The speed names sort as text: rb_speed1 (2131296569), rb_speed125 (2131296570), rb_speed15
     * (2131296571), then rb_speed2 (2131296572). 125 lands before 15 because '2' sorts before '5'.
     */
    public static final int rb_speed1 = 2131296569;
    public static final int rb_speed125 = 2131296570;
    public static final int rb_speed15 = 2131296571;
    public static final int rb_speed2 = 2131296572;
    public static final int recycler_view = 2131296573;
    public static final int repeat = 2131296574;
    public static final int right = 2131296576;
    public static final int right_icon = 2131296577;
    public static final int right_side = 2131296578;
    public static final int rl = 2131296579;
    /**
     * rl_fragment_home is 2131296580. Do not confuse it with rv_fragment_home, which reads R.id.
     */
    public static final int rl_fragment_home = 2131296580;
    public static final int save_image_matrix = 2131296599;
    public static final int save_non_transition_alpha = 2131296600;
    public static final int save_scale_type = 2131296601;
    public static final int screen = 2131296605;
    public static final int scroll = 2131296606;
    public static final int scrollIndicatorDown = 2131296607;
    public static final int scrollIndicatorUp = 2131296608;
    public static final int scrollView = 2131296609;
    public static final int scrollable = 2131296610;
    public static final int search_badge = 2131296611;
    public static final int search_bar = 2131296612;
    public static final int search_button = 2131296613;
    public static final int search_close_btn = 2131296614;
    public static final int search_edit_frame = 2131296615;
    public static final int search_go_btn = 2131296616;
    public static final int search_mag_icon = 2131296617;
    public static final int search_plate = 2131296618;
    public static final int search_src_text = 2131296619;
    public static final int search_voice_btn = 2131296620;
    public static final int seekBar_audio = 2131296621;
    public static final int seekBar_light = 2131296622;
    public static final int seekbar_progress = 2131296623;
    public static final int select_dialog_listview = 2131296624;
    public static final int selected = 2131296625;
    public static final int shortcut = 2131296626;
    public static final int showCustom = 2131296627;
    public static final int showHome = 2131296628;
    public static final int showTitle = 2131296629;
    public static final int smallLabel = 2131296630;
    public static final int small_iv_background = 2131296631;
    public static final int small_iv_water_mark = 2131296632;
    public static final int snackbar_action = 2131296633;
    public static final int snackbar_text = 2131296634;
    public static final int snap = 2131296635;
    public static final int snapMargins = 2131296636;
    public static final int spacer = 2131296637;
    public static final int split_action_bar = 2131296638;
    public static final int spread = 2131296639;
    public static final int spread_inside = 2131296640;
    public static final int src_atop = 2131296642;
    public static final int src_in = 2131296643;
    public static final int src_over = 2131296644;
    /**
     * The srl_classics_ names run from 2131296647 to 2131296651 as literals. The srl_ names in the
     * first block read R.id instead.
     */
    public static final int srl_classics_arrow = 2131296647;
    public static final int srl_classics_center = 2131296648;
    public static final int srl_classics_progress = 2131296649;
    public static final int srl_classics_title = 2131296650;
    public static final int srl_classics_update = 2131296651;
    public static final int standard = 2131296653;
    public static final int start = 2131296654;
    public static final int statusbarutil_fake_status_bar_view = 2131296655;
    public static final int statusbarutil_translucent_view = 2131296656;
    public static final int stretch = 2131296657;
    public static final int submenuarrow = 2131296658;
    public static final int submit_area = 2131296659;
    public static final int switch_accelerate = 2131296661;
    public static final int switch_mirror = 2131296662;
    public static final int tabMode = 2131296663;
    public static final int tag_accessibility_actions = 2131296664;
    public static final int tag_accessibility_clickable_spans = 2131296665;
    public static final int tag_accessibility_heading = 2131296666;
    public static final int tag_accessibility_pane_title = 2131296667;
    public static final int tag_screen_reader_focusable = 2131296668;
    public static final int tag_transition_group = 2131296669;
    public static final int tag_unhandled_key_event_manager = 2131296670;
    public static final int tag_unhandled_key_listeners = 2131296671;
    public static final int text = 2131296672;
    public static final int text2 = 2131296673;
    public static final int textSpacerNoButtons = 2131296674;
    public static final int textSpacerNoTitle = 2131296675;
    public static final int textStart = 2131296676;
    public static final int text_dashboard = 2131296677;
    public static final int text_input_password_toggle = 2131296678;
    public static final int text_notifications = 2131296679;
    public static final int textinput_counter = 2131296680;
    public static final int textinput_error = 2131296681;
    public static final int textinput_helper_text = 2131296682;
    public static final int textview = 2131296683;
    public static final int time = 2131296684;
    public static final int title = 2131296685;
    public static final int titleDividerNoCustom = 2131296686;
    public static final int titleId = 2131296687;
    public static final int titleLayoutId = 2131296688;
    public static final int titleView = 2131296689;
    public static final int title_template = 2131296690;
    public static final int top = 2131296691;
    public static final int topPanel = 2131296692;
    public static final int touch_outside = 2131296693;
    public static final int transition_current_scene = 2131296694;
    public static final int transition_layout_save = 2131296695;
    public static final int transition_position = 2131296696;
    public static final int transition_scene_layoutid_cache = 2131296697;
    public static final int transition_transform = 2131296698;
    /**
     * tv_act_chose_frame_chosed_cover is 2131296700. The _cancel and _complete names with the same
     * prefix read R.id.
     */
    public static final int tv_act_chose_frame_chosed_cover = 2131296700;
    /**
     * tv_act_chose_language_title is 2131296702. Its screen's other names, such as
     * tv_rv_item_chose_language and btn_act_chose_language_complete, read R.id.
     */
    public static final int tv_act_chose_language_title = 2131296702;
    /**
     * tv_act_forget_pass_title is 2131296717, while the rest of the tv_act_forget_pass_ names sit
     * in the R.id block.
     */
    public static final int tv_act_forget_pass_title = 2131296717;
    /**
     * tv_act_net_error is 2131296734. The similar tv_act_web_net_error and ll_net_error read R.id.
     */
    public static final int tv_act_net_error = 2131296734;
    /**
     * Three tv_act_publish_success_ names are literals: _content (2131296736), _sub_content
     * (2131296739) and _title (2131296740). Their _return_home_page and _share siblings read R.id.
     */
    public static final int tv_act_publish_success_content = 2131296736;
    public static final int tv_act_publish_success_sub_content = 2131296739;
    public static final int tv_act_publish_success_title = 2131296740;
    public static final int tv_agree = 2131296761;
    public static final int tv_backToLive = 2131296762;
    public static final int tv_base = 2131296763;
    public static final int tv_bgm = 2131296764;
    public static final int tv_content = 2131296766;
    public static final int tv_content2 = 2131296767;
    public static final int tv_current = 2131296768;
    public static final int tv_duration = 2131296769;
    public static final int tv_frag_other = 2131296770;
    /**
     * tv_fragment_home_video_empty is 2131296771. The other fragment_home names, such as
     * rv_fragment_home_videos, read R.id.
     */
    public static final int tv_fragment_home_video_empty = 2131296771;
    public static final int tv_guide_content = 2131296773;
    public static final int tv_guide_title = 2131296774;
    public static final int tv_load = 2131296775;
    public static final int tv_not_agree = 2131296776;
    public static final int tv_original_sound = 2131296777;
    /**
     * tv_pop_chose_tab_please_chose is 2131296783. The other tv_pop_ names come from R.id in the
     * first block.
     */
    public static final int tv_pop_chose_tab_please_chose = 2131296783;
    public static final int tv_quality = 2131296794;
    public static final int tv_title = 2131296813;
    public static final int unchecked = 2131296815;
    public static final int uniform = 2131296816;
    public static final int unlabeled = 2131296817;
    public static final int up = 2131296818;
    public static final int useLogo = 2131296819;
    public static final int v = 2131296820;
    /**
     * The v_act_chose_language_divide_title entry and the two v_act_forget_pass_ line entries are
     * literals. v_act_video_detail_good in the first block reads R.id.
     */
    public static final int v_act_chose_language_divide_title = 2131296821;
    public static final int v_act_forget_pass_reset_pass_line = 2131296822;
    public static final int v_act_forget_pass_set_pass_line = 2131296823;
    public static final int v_bg = 2131296826;
    public static final int v_btn_line = 2131296827;
    public static final int v_code_line_bottom = 2131296828;
    /**
     * The three v_dian_ names are 2131296829 to 2131296831 in digit order. They are kept exactly
     * as named.
     */
    public static final int v_dian_0 = 2131296829;
    public static final int v_dian_1 = 2131296830;
    public static final int v_dian_2 = 2131296831;
    public static final int v_gradient = 2131296833;
    public static final int v_line = 2131296834;
    public static final int v_password_line_bottom = 2131296836;
    public static final int v_phone_line = 2131296837;
    public static final int v_phone_line_bottom = 2131296838;
    /**
     * video_progress_layout (2131296848) is a literal, while video_edit_view in the first block
     * reads R.id. The two share a prefix but not a source.
     */
    public static final int video_progress_layout = 2131296848;
    public static final int view_offset_helper = 2131296849;
    public static final int visible = 2131296850;
    public static final int vodMoreView = 2131296851;
    public static final int vodQualityView = 2131296852;
    public static final int web_parent_layout_id = 2131296854;
    /**
     * Six wheel_date_picker_ names run from 2131296855 to 2131296860. Each part's bare name
     * precedes its _tv name because the shorter string sorts first.
     */
    public static final int wheel_date_picker_day = 2131296855;
    public static final int wheel_date_picker_day_tv = 2131296856;
    public static final int wheel_date_picker_month = 2131296857;
    public static final int wheel_date_picker_month_tv = 2131296858;
    public static final int wheel_date_picker_year = 2131296859;
    public static final int wheel_date_picker_year_tv = 2131296860;
    public static final int withText = 2131296861;
    public static final int wrap = 2131296863;
    public static final int wrap_content = 2131296864;
    /**
     * yesId is the last name and the highest value, 2131296867. A new literal keeps the sorted run
     * only if its name sorts after yesId or is slotted in at its alphabetical place.
     */
    public static final int yesId = 2131296867;

}
