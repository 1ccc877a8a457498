package com.drarilia.chuangye;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int dd_mask_in = 2130772005;
        public static int dd_mask_out = 2130772006;
        public static int dd_menu_in = 2130772007;
        public static int dd_menu_out = 2130772008;

        private anim() {
        }
    }

    public static final class attr {
        public static int dddividerColor = 2130903356;
        public static int ddmaskColor = 2130903357;
        public static int ddmenuBackgroundColor = 2130903358;
        public static int ddmenuMenuHeightPercent = 2130903359;
        public static int ddmenuSelectedIcon = 2130903360;
        public static int ddmenuTextSize = 2130903361;
        public static int ddmenuUnselectedIcon = 2130903362;
        public static int ddtextSelectedColor = 2130903363;
        public static int ddtextUnselectedColor = 2130903364;
        public static int ddunderlineColor = 2130903365;

        private attr() {
        }
    }

    public static final class color {
        public static int check_bg = 2131034158;
        public static int collect_color = 2131034160;
        public static int color_bg = 2131034161;
        public static int color_blue = 2131034162;
        public static int color_red = 2131034163;
        public static int color_white = 2131034164;
        public static int dialog_cancle = 2131034203;
        public static int dialog_sure = 2131034204;
        public static int drop_down_selected = 2131034209;
        public static int drop_down_unselected = 2131034210;
        public static int item_bg = 2131034218;
        public static int mask_color = 2131034568;
        public static int purple_200 = 2131034730;
        public static int purple_500 = 2131034731;
        public static int purple_700 = 2131034732;
        public static int tab_color = 2131034746;
        public static int teal_200 = 2131034747;
        public static int teal_700 = 2131034748;
        public static int text8 = 2131034752;
        public static int text_7d = 2131034753;
        public static int text_color = 2131034754;
        public static int title_right = 2131034755;
        public static int un_press_color = 2131034766;

        private color() {
        }
    }

    public static final class drawable {
        public static int bg_black_2176c9_rectangle_with_12dp_corner = 2131165355;
        public static int btn_gray = 2131165360;
        public static int btn_gray2 = 2131165361;
        public static int btn_orange = 2131165362;
        public static int btn_org = 2131165363;
        public static int carousel_layout_dot = 2131165368;
        public static int ic_launcher_background = 2131165378;
        public static int ic_launcher_foreground = 2131165379;
        public static int item_bg = 2131165388;
        public static int logout_btn = 2131165598;
        public static int radio_button_bg = 2131165640;
        public static int search_bg = 2131165641;
        public static int search_label = 2131165642;
        public static int search_label_bg = 2131165643;
        public static int shape_bg_gradient2 = 2131165644;
        public static int shape_dialog_btn_cancel_bg = 2131165645;
        public static int white_bg2 = 2131165671;
        public static int white_circle = 2131165672;
        public static int white_gray = 2131165673;

        private drawable() {
        }
    }

    public static final class id {
        public static int CarouselLayoutPage = 2131230724;
        public static int add_img = 2131230792;
        public static int app_name_text = 2131230802;
        public static int back_btn = 2131230810;
        public static int back_text = 2131230811;
        public static int bannerView = 2131230812;
        public static int banner_container = 2131230813;
        public static int btn_update = 2131230828;
        public static int cancel_text = 2131230835;
        public static int cancle_btn = 2131230837;
        public static int clContent = 2131230854;
        public static int clear_box = 2131230855;
        public static int clear_text = 2131230856;
        public static int coin_layout = 2131230861;
        public static int coin_text = 2131230862;
        public static int collect_box = 2131230864;
        public static int collect_button = 2131230865;
        public static int collect_img = 2131230866;
        public static int collect_text = 2131230867;
        public static int content_edit = 2131230875;
        public static int content_text = 2131230878;
        public static int content_title_Text = 2131230879;
        public static int count_text = 2131230884;
        public static int cover_image = 2131230886;
        public static int current_text = 2131230888;
        public static int delete_img = 2131230898;
        public static int dropDownMenu = 2131230924;
        public static int edit = 2131230930;
        public static int empty_box = 2131230933;
        public static int feed_box = 2131230942;
        public static int feed_img = 2131230943;
        public static int find_box = 2131230948;
        public static int find_img = 2131230949;
        public static int find_text = 2131230950;
        public static int fl_content = 2131230953;
        public static int flow_layout = 2131230956;
        public static int forum_box = 2131230958;
        public static int forum_img = 2131230959;
        public static int forum_text = 2131230960;
        public static int gallery = 2131230963;
        public static int gridView = 2131230970;
        public static int head_box = 2131230975;
        public static int head_img = 2131230976;
        public static int head_next = 2131230977;
        public static int history_box = 2131230980;
        public static int home_box = 2131230983;
        public static int home_img = 2131230984;
        public static int home_text = 2131230985;
        public static int hot_box = 2131230989;
        public static int hot_flow_layout = 2131230990;
        public static int huoqu_text = 2131230991;
        public static int image = 2131230997;
        public static int imageview = 2131230998;
        public static int imageview_card = 2131230999;
        public static int img_item_card = 2131231000;
        public static int industry_edit = 2131231003;
        public static int industry_text = 2131231004;
        public static int infomation_text = 2131231006;
        public static int information_view = 2131231007;
        public static int initial_capital_edit = 2131231008;
        public static int intro_box = 2131231009;
        public static int intro_img = 2131231010;
        public static int intro_text = 2131231011;
        public static int item_text = 2131231019;
        public static int label_box = 2131231639;
        public static int like_button = 2131231646;
        public static int like_img = 2131231647;
        public static int like_text = 2131231648;
        public static int listview = 2131231655;
        public static int llContent = 2131231657;
        public static int login_ag = 2131231659;
        public static int login_check = 2131231660;
        public static int login_protocol = 2131231661;
        public static int login_text = 2131231662;
        public static int login_tip = 2131231663;
        public static int login_yin = 2131231664;
        public static int logo_img = 2131231665;
        public static int logo_sub_text = 2131231666;
        public static int logo_text = 2131231667;
        public static int logout_btn = 2131231668;
        public static int main = 2131231669;
        public static int my_box = 2131231728;
        public static int my_img = 2131231729;
        public static int my_text = 2131231730;
        public static int name_box = 2131231731;
        public static int name_img = 2131231732;
        public static int name_text = 2131231733;
        public static int nan_box = 2131231734;
        public static int nan_img = 2131231735;
        public static int nan_text = 2131231736;
        public static int new_pwd_edit = 2131231747;
        public static int new_version_text = 2131231748;
        public static int next_img = 2131231749;
        public static int nv_box = 2131231760;
        public static int nv_img = 2131231761;
        public static int nv_text = 2131231762;
        public static int ok_btn = 2131231764;
        public static int paizhao_text = 2131231771;
        public static int phone_edit = 2131231783;
        public static int phone_text = 2131231784;
        public static int phone_value_text = 2131231785;
        public static int point_box = 2131231787;
        public static int point_img = 2131231788;
        public static int point_text = 2131231789;
        public static int profit_ratio_text = 2131231793;
        public static int project_box = 2131231798;
        public static int project_scroll = 2131231799;
        public static int protect_img = 2131231800;
        public static int protect_text = 2131231801;
        public static int protect_view = 2131231802;
        public static int publish_text = 2131231803;
        public static int pwd_box = 2131231804;
        public static int pwd_edit = 2131231805;
        public static int qq_edit = 2131231806;
        public static int qq_text = 2131231807;
        public static int qq_value_text = 2131231808;
        public static int ratio_edit = 2131231811;
        public static int record_box = 2131231812;
        public static int record_img = 2131231813;
        public static int right_text = 2131231820;
        public static int search_box = 2131231837;
        public static int search_content_box = 2131231840;
        public static int search_edit = 2131231841;
        public static int search_img = 2131231844;
        public static int search_text = 2131231848;
        public static int see_box = 2131231850;
        public static int see_text = 2131231851;
        public static int select_img = 2131231853;
        public static int setting_box = 2131231857;
        public static int setting_img = 2131231858;
        public static int skip_login_Text = 2131231867;
        public static int skip_text = 2131231868;
        public static int startup_funds_text = 2131231896;
        public static int state_box = 2131231897;
        public static int state_content_edit = 2131231898;
        public static int state_cover_image = 2131231899;
        public static int state_img = 2131231900;
        public static int state_text = 2131231901;
        public static int state_view = 2131231902;
        public static int sub_text = 2131231907;
        public static int subject_text = 2131231908;
        public static int sure_btn = 2131231912;
        public static int sure_pwd_edit = 2131231913;
        public static int swipe_refresh_layout = 2131231914;
        public static int tab_box = 2131231916;
        public static int tabbar = 2131231917;
        public static int take_photos = 2131231931;
        public static int text = 2131231936;
        public static int time_text = 2131231953;
        public static int title_edit = 2131231957;
        public static int title_text = 2131231959;
        public static int title_text1 = 2131231960;
        public static int tixian_btn = 2131231961;
        public static int top_box = 2131231965;
        public static int tvPermission = 2131231990;
        public static int tvPermissionDesc = 2131231991;
        public static int type_img = 2131232001;
        public static int update_box = 2131232006;
        public static int update_pwd = 2131232007;
        public static int username_text = 2131232009;
        public static int version_box = 2131232010;
        public static int version_img = 2131232011;
        public static int view_pager = 2131232016;
        public static int viewpager = 2131232023;
        public static int web_view = 2131232026;
        public static int wechat_edit = 2131232027;
        public static int wechat_text = 2131232028;
        public static int wechat_value_text = 2131232029;
        public static int xiance_text = 2131232038;
        public static int xieyi_box = 2131232039;
        public static int zhengce_box = 2131232041;
        public static int zhichu_text = 2131232042;
        public static int zhuxiao_box = 2131232043;
        public static int zhuxiao_btn = 2131232044;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_feedback = 2131427356;
        public static int activity_information_detail = 2131427357;
        public static int activity_login = 2131427358;
        public static int activity_main = 2131427359;
        public static int activity_my_points = 2131427360;
        public static int activity_my_project = 2131427361;
        public static int activity_password = 2131427362;
        public static int activity_personal_info = 2131427363;
        public static int activity_personal_info_edit = 2131427364;
        public static int activity_project_detail = 2131427365;
        public static int activity_publish = 2131427366;
        public static int activity_request_permission_jd = 2131427367;
        public static int activity_search = 2131427368;
        public static int activity_setting = 2131427369;
        public static int activity_splash = 2131427370;
        public static int activity_version = 2131427371;
        public static int activity_web_view = 2131427372;
        public static int activity_zhuxiao = 2131427373;
        public static int carousel_layout = 2131427375;
        public static int dialog_normal1 = 2131427392;
        public static int dialog_pic_select = 2131427393;
        public static int dialog_publish_state = 2131427394;
        public static int dialog_red = 2131427395;
        public static int dialog_select = 2131427396;
        public static int dialog_select_item = 2131427397;
        public static int dialog_xieyi = 2131427398;
        public static int fragment_forum = 2131427399;
        public static int fragment_home = 2131427400;
        public static int fragment_information = 2131427401;
        public static int fragment_information_child = 2131427402;
        public static int fragment_my = 2131427403;
        public static int item_banner = 2131427404;
        public static int item_forum = 2131427405;
        public static int item_forum2 = 2131427406;
        public static int item_home = 2131427407;
        public static int item_home2 = 2131427408;
        public static int item_image = 2131427409;
        public static int item_information = 2131427410;
        public static int item_information2 = 2131427411;
        public static int item_list_drop_down = 2131427412;
        public static int item_points_reco = 2131427413;
        public static int item_project = 2131427414;
        public static int item_state = 2131427415;
        public static int label_select_item = 2131427573;
        public static int layout_empty = 2131427574;
        public static int layout_search = 2131427575;
        public static int mediation_activity_splash = 2131427594;
        public static int search_label_tv = 2131427631;
        public static int top = 2131427651;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int add = 2131558400;
        public static int add_img = 2131558401;
        public static int back_white = 2131558402;
        public static int btn_back = 2131558403;
        public static int btn_update = 2131558404;
        public static int collect_bg = 2131558405;
        public static int delete = 2131558406;
        public static int delete_img = 2131558407;
        public static int detail_collect_h = 2131558408;
        public static int detail_collect_n = 2131558409;
        public static int drop_down_checked = 2131558410;
        public static int drop_down_selected_icon = 2131558411;
        public static int drop_down_unselected_icon = 2131558412;
        public static int empty_img = 2131558413;
        public static int fabu = 2131558414;
        public static int feed_img = 2131558415;
        public static int find_h = 2131558416;
        public static int find_n = 2131558417;
        public static int footprint_img = 2131558418;
        public static int forum_like_h = 2131558419;
        public static int forum_like_n = 2131558420;
        public static int head = 2131558421;
        public static int home_h = 2131558422;
        public static int home_n = 2131558423;
        public static int home_select_h = 2131558424;
        public static int home_select_n = 2131558425;
        public static int ic_launcher = 2131558426;
        public static int info_like_h = 2131558427;
        public static int info_like_n = 2131558428;
        public static int jujie = 2131558429;
        public static int loading = 2131558432;
        public static int luntan_h = 2131558433;
        public static int luntan_n = 2131558434;
        public static int my_h = 2131558435;
        public static int my_n = 2131558436;
        public static int next = 2131558437;
        public static int personal_collect_img = 2131558438;
        public static int personal_ponit_img = 2131558439;
        public static int personal_state_img = 2131558440;
        public static int pic_add_img = 2131558441;
        public static int point_bg = 2131558442;
        public static int protect_img = 2131558443;
        public static int red_bg = 2131558444;
        public static int red_btn = 2131558445;
        public static int search_img = 2131558446;
        public static int select_h = 2131558447;
        public static int select_img = 2131558448;
        public static int select_n = 2131558449;
        public static int setting_img = 2131558450;
        public static int shenhe = 2131558451;
        public static int subject_btn = 2131558452;
        public static int unselect_img = 2131558453;
        public static int update_pwd = 2131558454;
        public static int zhuxiao_btn = 2131558455;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_agreement = 2131755036;
        public static int app_name = 2131755037;
        public static int app_user = 2131755038;
        public static int base_url = 2131755040;
        public static int home_type = 2131755053;
        public static int ip_url = 2131755054;
        public static int my_type = 2131755173;
        public static int xieyi_title = 2131755230;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_Chuangye = 2131821060;
        public static int dialog = 2131821593;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951618;
        public static int pangle_file_paths = 2131951621;

        private xml() {
        }
    }

    public static final class styleable {
        public static int DropDownMenu_dddividerColor;
        public static int DropDownMenu_ddmaskColor = 1;
        public static int DropDownMenu_ddmenuBackgroundColor = 2;
        public static int DropDownMenu_ddmenuMenuHeightPercent = 3;
        public static int DropDownMenu_ddmenuSelectedIcon = 4;
        public static int DropDownMenu_ddmenuTextSize = 5;
        public static int DropDownMenu_ddmenuUnselectedIcon = 6;
        public static int DropDownMenu_ddtextSelectedColor = 7;
        public static int DropDownMenu_ddtextUnselectedColor = 8;
        public static int DropDownMenu_ddunderlineColor = 9;
        public static int[] DropDownMenu = {R.attr.dddividerColor, R.attr.ddmaskColor, R.attr.ddmenuBackgroundColor, R.attr.ddmenuMenuHeightPercent, R.attr.ddmenuSelectedIcon, R.attr.ddmenuTextSize, R.attr.ddmenuUnselectedIcon, R.attr.ddtextSelectedColor, R.attr.ddtextUnselectedColor, R.attr.ddunderlineColor};

        private styleable() {
        }
    }
}
