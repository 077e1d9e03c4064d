package com.example.capitafy;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int bottom_navigation_background_color = 2131034146;
        public static int button_background_color = 2131034157;
        public static int button_background_tint_follow_trade = 2131034158;
        public static int buy_share_bottom_sheet = 2131034161;
        public static int card_payment_method_selector_color = 2131034162;
        public static int deposit_background = 2131034180;
        public static int gold_color = 2131034227;
        public static int gray = 2131034228;
        public static int gray_button_background_color = 2131034229;
        public static int gray_light = 2131034230;
        public static int green_material_button = 2131034231;
        public static int light_green = 2131034234;
        public static int notification_Bell_background_color = 2131034859;
        public static int primary_color = 2131034863;
        public static int profit_background = 2131034872;
        public static int secondary_color = 2131034875;
        public static int stroke_box_color = 2131034880;
        public static int transaction_color = 2131034889;
        public static int white = 2131034890;
        public static int withdraw_background_color = 2131034891;
        public static int withdrawal_background = 2131034892;
        public static int withdrawal_background_color = 2131034893;

        private color() {
        }
    }

    public static final class drawable {
        public static int affiliate_marketing_icon = 2131165304;
        public static int back_button = 2131165307;
        public static int back_button_nobackground = 2131165308;
        public static int backgroud_profile = 2131165309;
        public static int background_card = 2131165310;
        public static int background_card_comission = 2131165311;
        public static int background_design_profile = 2131165312;
        public static int background_navigation_bar = 2131165313;
        public static int background_page_withdrawal = 2131165314;
        public static int background_white_rounded = 2131165315;
        public static int bottom_rounded_dialog = 2131165316;
        public static int capitafy_logo = 2131165325;
        public static int capitafy_logo_crop = 2131165326;
        public static int clock_icon = 2131165327;
        public static int clock_orange_color = 2131165328;
        public static int close = 2131165329;
        public static int close_new = 2131165330;
        public static int copy_trading_icon = 2131165350;
        public static int deposit_circle = 2131165351;
        public static int deposit_history_icon = 2131165352;
        public static int deposit_primarycolor = 2131165353;
        public static int gcash_logo = 2131165359;
        public static int gold_bars = 2131165360;
        public static int google_icon = 2131165361;
        public static int help_center_icon = 2131165364;
        public static int home_icon = 2131165365;
        public static int ic_launcher_background = 2131165370;
        public static int ic_launcher_foreground = 2131165371;
        public static int left_arrow_icon_white = 2131165383;
        public static int loading_final = 2131165384;
        public static int logo_login_page = 2131165385;
        public static int logout_icon_white = 2131165386;
        public static int notification_bell = 2131165448;
        public static int payment_method_division = 2131165460;
        public static int payment_method_division_unselected = 2131165461;
        public static int profile_icon = 2131165462;
        public static int profile_user_icon = 2131165463;
        public static int profit_circle = 2131165464;
        public static int profit_history_icon = 2131165465;
        public static int profit_primarycolor = 2131165466;
        public static int rounded_rectangle_background = 2131165467;
        public static int star = 2131165468;
        public static int unnamed = 2131165472;
        public static int withdrawal_circle = 2131165473;
        public static int withdrawal_primarycolor = 2131165474;

        private drawable() {
        }
    }

    public static final class font {
        public static int montserrat_bold = 2131230720;
        public static int montserrat_extrabold = 2131230721;
        public static int montserrat_medium = 2131230722;
        public static int montserrat_semibold = 2131230723;

        private font() {
        }
    }

    public static final class id {
        public static int Account_Name = 2131296257;
        public static int User_birhday_day_value = 2131296271;
        public static int User_birthday_month_value = 2131296272;
        public static int Withdraw_button = 2131296273;
        public static int account_code = 2131296308;
        public static int account_details = 2131296309;
        public static int account_name = 2131296310;
        public static int account_number = 2131296311;
        public static int account_value_textview = 2131296312;
        public static int activity_recyclerview = 2131296336;
        public static int add_commission_button = 2131296338;
        public static int affiliate_button = 2131296341;
        public static int affiliate_list = 2131296342;
        public static int amount = 2131296348;
        public static int amount_details = 2131296349;
        public static int amount_type = 2131296350;
        public static int amount_value = 2131296351;
        public static int amount_value_Text = 2131296352;
        public static int amount_value_textview = 2131296353;
        public static int annoucement_1 = 2131296356;
        public static int back_button = 2131296366;
        public static int backbuton = 2131296367;
        public static int backbutton = 2131296368;
        public static int background_total_comissions = 2131296369;
        public static int beamburst_login_layout = 2131296372;
        public static int beamburst_logo = 2131296373;
        public static int birthdayupdatedialog_linearlayout = 2131296377;
        public static int bottomSheetLayout = 2131296380;
        public static int bottom_nav_account = 2131296381;
        public static int bottom_nav_copy_Trade = 2131296382;
        public static int bottom_nav_home = 2131296383;
        public static int btnClose = 2131296393;
        public static int buck_name = 2131296394;
        public static int button_options = 2131296396;
        public static int button_row = 2131296397;
        public static int buy_shares_cardview = 2131296398;
        public static int card_group_layer_1 = 2131296403;
        public static int card_group_layer_2 = 2131296404;
        public static int clock_icon = 2131296424;
        public static int close_button = 2131296426;
        public static int close_button_info = 2131296427;
        public static int completebutton = 2131296431;
        public static int countdown_linerlayout = 2131296442;
        public static int countdown_text = 2131296443;
        public static int currency_1 = 2131296446;
        public static int currency_2 = 2131296447;
        public static int date_andtime_text = 2131296453;
        public static int deposit_amount = 2131296461;
        public static int description_text = 2131296462;
        public static int driver_notification_BottomSheet_RemoveNotification = 2131296484;
        public static int email_Address = 2131296493;
        public static int facebook_page = 2131296503;
        public static int follow_button = 2131296517;
        public static int follow_trade_function = 2131296518;
        public static int gcash_button = 2131296523;
        public static int google_button = 2131296532;
        public static int header_title = 2131296538;
        public static int help_center_button = 2131296539;
        public static int home_button = 2131296543;
        public static int homescreen_bottom_navigation = 2131296544;
        public static int homescreen_fragment_container = 2131296545;
        public static int imageView = 2131296556;
        public static int imageView2 = 2131296557;
        public static int imageView3 = 2131296558;
        public static int imageView4 = 2131296559;
        public static int imageView5 = 2131296560;
        public static int imageView6 = 2131296561;
        public static int imageView_backbutton = 2131296562;
        public static int imgQRCode = 2131296563;
        public static int instruction_Text = 2131296568;
        public static int instruction_Textview = 2131296569;
        public static int instructions = 2131296570;
        public static int linearLayout = 2131296586;
        public static int linerlayout_lot_size = 2131296587;
        public static int logo_payment_method = 2131296590;
        public static int logout_button = 2131296591;
        public static int main = 2131296593;
        public static int name_ofthetrader = 2131296654;
        public static int next_button = 2131296665;
        public static int next_left_icon_profit_history = 2131296666;
        public static int note_text = 2131296672;
        public static int notifcation_background = 2131296673;
        public static int notification_bell = 2131296675;
        public static int notification_button = 2131296676;
        public static int notification_color = 2131296677;
        public static int notification_icon = 2131296678;
        public static int notification_icon_bell = 2131296679;
        public static int notification_loading_text = 2131296680;
        public static int notification_message = 2131296683;
        public static int notification_text_header = 2131296684;
        public static int notification_time = 2131296685;
        public static int paymaya_button = 2131296715;
        public static int payment_method_textview = 2131296716;
        public static int peso_sign = 2131296719;
        public static int portfolio_value = 2131296721;
        public static int price_value = 2131296725;
        public static int processing_button = 2131296726;
        public static int processing_fee_value = 2131296727;
        public static int processing_status = 2131296728;
        public static int profile_picture = 2131296729;
        public static int profit_history_Recyleview = 2131296730;
        public static int profit_percent_value = 2131296731;
        public static int profit_percentage_cardview = 2131296732;
        public static int rating_text = 2131296736;
        public static int recent_list = 2131296738;
        public static int recent_title = 2131296739;
        public static int reference_code = 2131296741;
        public static int reference_code_Text = 2131296742;
        public static int reference_code_text = 2131296743;
        public static int relativeLayout = 2131296744;
        public static int rev_layer_1 = 2131296746;
        public static int rev_layer_2 = 2131296747;
        public static int rev_layer_3 = 2131296748;
        public static int rev_layer_4 = 2131296749;
        public static int share_link = 2131296780;
        public static int share_value = 2131296781;
        public static int share_value_input = 2131296782;
        public static int share_value_input_textview = 2131296783;
        public static int signup_firstname_input = 2131296790;
        public static int splashscreen_app_logo = 2131296802;
        public static int status_text = 2131296820;
        public static int telegram = 2131296840;
        public static int text_payment_method = 2131296851;
        public static int text_status = 2131296852;
        public static int timestamp = 2131296860;
        public static int total_commission_card = 2131296867;
        public static int total_commission_text = 2131296868;
        public static int total_commission_text_permonth = 2131296869;
        public static int trader_name = 2131296871;
        public static int trader_rating = 2131296872;
        public static int trans_type_text = 2131296873;
        public static int transaction_button = 2131296874;
        public static int transactions_recyleview = 2131296875;
        public static int transc_icon = 2131296876;
        public static int transc_loading_text = 2131296877;
        public static int transc_type = 2131296878;
        public static int transc_value = 2131296879;
        public static int tvAmount = 2131296888;
        public static int tvDescription = 2131296889;
        public static int tvTitle = 2131296890;
        public static int user_code_card_view = 2131296896;
        public static int webview = 2131296907;
        public static int withdraw_button = 2131296912;
        public static int withdrawal_amount = 2131296913;
        public static int your_withdrawal_header_Text = 2131296920;

        private id() {
        }
    }

    public static final class layout {
        public static int account_number_and_amount_bottom_sheet = 2131492892;
        public static int activity_affiliiate_center = 2131492893;
        public static int activity_dashboard_page = 2131492894;
        public static int activity_deposit_page = 2131492895;
        public static int activity_deposit_process_page = 2131492896;
        public static int activity_help_center_page = 2131492897;
        public static int activity_login_page = 2131492898;
        public static int activity_main = 2131492899;
        public static int activity_notification_page = 2131492900;
        public static int activity_payment_method = 2131492901;
        public static int activity_payment_page = 2131492902;
        public static int activity_profit_history = 2131492903;
        public static int activity_profit_page = 2131492904;
        public static int activity_share_history = 2131492905;
        public static int activity_webview = 2131492906;
        public static int activity_withdrawal_page = 2131492907;
        public static int activity_withdrawal_process_page = 2131492908;
        public static int bucket_viewholder = 2131492911;
        public static int buy_shares_bottom_sheet = 2131492912;
        public static int copy_trader_viewholder = 2131492915;
        public static int fragment_copy_trading_fragment = 2131492933;
        public static int fragment_dashboard_layuot = 2131492934;
        public static int fragment_profile_layout = 2131492935;
        public static int join_bucket_dialog = 2131492936;
        public static int logging_in_progress_dialog = 2131492937;
        public static int notifcation_sent_bottom_sheet = 2131492989;
        public static int notifications_viewholder = 2131493005;
        public static int qr_code_dialog = 2131493006;
        public static int recent_commission_itemview_recycleview = 2131493007;
        public static int trader_countdown_dialog = 2131493013;
        public static int trader_information_dialog = 2131493014;
        public static int transaction_view_holder = 2131493015;
        public static int withdraw_shares = 2131493016;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_navigation_menu = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131886110;
        public static int default_web_client_id = 2131886142;
        public static int gcm_defaultSenderId = 2131886153;
        public static int google_api_key = 2131886154;
        public static int google_app_id = 2131886155;
        public static int google_crash_reporting_api_key = 2131886156;
        public static int google_storage_bucket = 2131886157;
        public static int hello_blank_fragment = 2131886158;
        public static int html_text = 2131886160;
        public static int project_id = 2131886277;

        private string() {
        }
    }

    public static final class style {
        public static int AppBottomSheetDialogTheme = 2131951627;
        public static int Base_Theme_Capitafy = 2131951706;
        public static int SheetDialog = 2131952021;
        public static int Theme_Capitafy = 2131952169;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;

        private xml() {
        }
    }
}
