package com.briveto.antilag.netoptimizer;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int anim_text_scale = 2130771980;

    public static final int button_animation = 2130771995;

    public static final int fadein = 2130771996;

    public static final int fast_faded_in = 2130771997;
  }

  public static final class array {
    private array() {}

    public static final int asd223asdas = 2130903040;

    public static final int cvb4cvb = 2130903041;
  }

  public static final class attr {
    private attr() {}

    public static final int rntv_anim_duration = 2130968997;

    public static final int rntv_decimal_place = 2130968998;

    public static final int rntv_num_end = 2130968999;

    public static final int rntv_num_start = 2130969000;
  }

  public static final class color {
    private color() {}

    public static final int VBorder = 2131099648;

    public static final int adBkColor = 2131099676;

    public static final int background = 2131099700;

    public static final int goldColor = 2131099746;

    public static final int textClr = 2131099842;

    public static final int txtColor = 2131099860;

    public static final int txtColor2 = 2131099861;
  }

  public static final class drawable {
    private drawable() {}

    public static final int androider1 = 2131230812;

    public static final int appler2 = 2131230813;

    public static final int arrow_down = 2131230864;

    public static final int arrow_left = 2131230865;

    public static final int back_go = 2131230866;

    public static final int background_prem = 2131230867;

    public static final int battery_status = 2131230868;

    public static final int bubble = 2131230877;

    public static final int cancel = 2131230878;

    public static final int check_mark = 2131230879;

    public static final int circular_button = 2131230880;

    public static final int circular_button3 = 2131230881;

    public static final int circular_button_2 = 2131230882;

    public static final int circular_progress_drawable = 2131230883;

    public static final int comp1 = 2131230903;

    public static final int comp23 = 2131230904;

    public static final int cross = 2131230905;

    public static final int crownvip = 2131230906;

    public static final int disabler2 = 2131230907;

    public static final int disc3 = 2131230908;

    public static final int faster = 2131230909;

    public static final int fullvip = 2131230910;

    public static final int go_1 = 2131230913;

    public static final int golden_box = 2131230914;

    public static final int helping1 = 2131230917;

    public static final int ic_check = 2131230918;

    public static final int ic_red_cross = 2131230919;

    public static final int infomation1 = 2131230920;

    public static final int internal_memory = 2131230921;

    public static final int internetwifi = 2131230922;

    public static final int net_speed = 2131231076;

    public static final int optimizer = 2131231091;

    public static final int pass_2 = 2131231092;

    public static final int pings_2 = 2131231093;

    public static final int plan_choosen = 2131231094;

    public static final int premium_icon = 2131231095;

    public static final int premium_icon2 = 2131231096;

    public static final int question_sign = 2131231097;

    public static final int ram = 2131231098;

    public static final int rating_stars = 2131231099;

    public static final int ref_2 = 2131231100;

    public static final int region = 2131231101;

    public static final int reject = 2131231102;

    public static final int remove_advertisements = 2131231103;

    public static final int rocket_2 = 2131231104;

    public static final int rounded_rectangle_border = 2131231105;

    public static final int routers2 = 2131231106;

    public static final int scan_button = 2131231107;

    public static final int search = 2131231108;

    public static final int search_bg = 2131231109;

    public static final int set = 2131231110;

    public static final int smile_noti = 2131231111;

    public static final int thermometer = 2131231113;

    public static final int tick = 2131231114;

    public static final int up_arrow = 2131231204;

    public static final int white_box = 2131231205;

    public static final int wifi_signals = 2131231206;
  }

  public static final class font {
    private font() {}

    public static final int f555 = 2131296256;

    public static final int prem = 2131296257;
  }

  public static final class id {
    private id() {}

    public static final int a1 = 2131361802;

    public static final int a2 = 2131361803;

    public static final int accepted1 = 2131361805;

    public static final int accepted2 = 2131361806;

    public static final int adContainer = 2131361861;

    public static final int ad_border = 2131361862;

    public static final int ad_view_container = 2131361867;

    public static final int adboreder = 2131361868;

    public static final int adloadingtext = 2131361872;

    public static final int animationLayout = 2131361879;

    public static final int asdasd = 2131361900;

    public static final int battery_ProgressBar = 2131361914;

    public static final int battery_text = 2131361915;

    public static final int bk_service = 2131361918;

    public static final int border1 = 2131361921;

    public static final int border2 = 2131361922;

    public static final int bottomLayout = 2131361924;

    public static final int bottom_layout = 2131361925;

    public static final int bssid = 2131361932;

    public static final int bt_start_test = 2131361933;

    public static final int btn_discover = 2131361934;

    public static final int btsubscribe = 2131361935;

    public static final int c11 = 2131361941;

    public static final int c22 = 2131361942;

    public static final int c33 = 2131361943;

    public static final int c44 = 2131361944;

    public static final int company = 2131361958;

    public static final int country_name = 2131361962;

    public static final int descsubs = 2131361973;

    public static final int discount_monthly = 2131361982;

    public static final int discount_yearly = 2131361983;

    public static final int edittext = 2131361994;

    public static final int flag = 2131362004;

    public static final int fullBk = 2131362008;

    public static final int fulllayouts = 2131362009;

    public static final int gateway = 2131362010;

    public static final int graph = 2131362016;

    public static final int green = 2131362018;

    public static final int header = 2131362023;

    public static final int helper1 = 2131362025;

    public static final int imageTick = 2131362036;

    public static final int internal_ProgressBar = 2131362040;

    public static final int internal_memory_text = 2131362041;

    public static final int ipAdforPing = 2131362045;

    public static final int ipGo = 2131362046;

    public static final int layout_1 = 2131362053;

    public static final int layout_2 = 2131362054;

    public static final int layout_3 = 2131362055;

    public static final int layout_4 = 2131362056;

    public static final int layout_5 = 2131362057;

    public static final int layoutsmonths = 2131362058;

    public static final int layoutsweek = 2131362059;

    public static final int layoutsyear = 2131362060;

    public static final int linear_layour_login_dialog = 2131362066;

    public static final int list = 2131362067;

    public static final int listview_background_shape = 2131362071;

    public static final int loc_text = 2131362072;

    public static final int login_password = 2131362073;

    public static final int login_user_name = 2131362074;

    public static final int logo = 2131362075;

    public static final int lottieLoader = 2131362076;

    public static final int mac = 2131362078;

    public static final int model = 2131362268;

    public static final int my_template = 2131362274;

    public static final int name_servera = 2131362275;

    public static final int output = 2131362293;

    public static final int passw = 2131362298;

    public static final int password = 2131362299;

    public static final int percentage = 2131362303;

    public static final int pingResult = 2131362304;

    public static final int ping_button = 2131362305;

    public static final int ping_explain = 2131362306;

    public static final int ping_show_here = 2131362307;

    public static final int prem_icon = 2131362310;

    public static final int premgood = 2131362311;

    public static final int prg = 2131362312;

    public static final int prgWait = 2131362313;

    public static final int prg_ad = 2131362314;

    public static final int progressBar1 = 2131362317;

    public static final int progressBar2 = 2131362318;

    public static final int progressBar3 = 2131362319;

    public static final int progressBar4 = 2131362320;

    public static final int progressBar5 = 2131362321;

    public static final int protectiveBorder = 2131362324;

    public static final int ram_ProgressBar = 2131362326;

    public static final int ram_memory = 2131362327;

    public static final int recyclerViewCountries = 2131362331;

    public static final int region_layout = 2131362332;

    public static final int right_now_speeder = 2131362342;

    public static final int rootView = 2131362344;

    public static final int routerDetails = 2131362345;

    public static final int scanIcon = 2131362348;

    public static final int scannerMagGlass = 2131362349;

    public static final int scnner = 2131362350;

    public static final int searchViewCountry = 2131362355;

    public static final int search_view = 2131362365;

    public static final int server_loc = 2131362369;

    public static final int sign = 2131362376;

    public static final int signals = 2131362377;

    public static final int speed_ProgressBar = 2131362382;

    public static final int ssid = 2131362391;

    public static final int start = 2131362393;

    public static final int start_button = 2131362396;

    public static final int starter_layout = 2131362397;

    public static final int stop = 2131362402;

    public static final int stop_optimizer = 2131362403;

    public static final int subExit = 2131362404;

    public static final int subscribe_price1 = 2131362407;

    public static final int subscribe_price2 = 2131362408;

    public static final int subscribe_price3 = 2131362409;

    public static final int subtheexplainer = 2131362410;

    public static final int temperature_ProgressBar = 2131362425;

    public static final int temperature_text = 2131362426;

    public static final int textCountryCode = 2131362429;

    public static final int textCountryFlag = 2131362430;

    public static final int textCountryName = 2131362431;

    public static final int textView2 = 2131362435;

    public static final int textView3 = 2131362436;

    public static final int text_downloader = 2131362437;

    public static final int text_explainera = 2131362438;

    public static final int text_monthly = 2131362439;

    public static final int text_uploader = 2131362440;

    public static final int text_yearly = 2131362441;

    public static final int texterad = 2131362442;

    public static final int tick1 = 2131362443;

    public static final int tick2 = 2131362444;

    public static final int tick3 = 2131362445;

    public static final int tick4 = 2131362446;

    public static final int tick5 = 2131362447;

    public static final int timer = 2131362449;

    public static final int trailfreea = 2131362456;

    public static final int unknown = 2131362462;

    public static final int unlock_premium = 2131362463;

    public static final int username = 2131362466;

    public static final int vendor = 2131362467;

    public static final int watch_vid = 2131362475;

    public static final int wifi_ProgressBar = 2131362477;

    public static final int wifi_signals_text = 2131362478;

    public static final int yes200 = 2131362482;

    public static final int yeslinear = 2131362483;
  }

  public static final class integer {
    private integer() {}

    public static final int rntv_default_anim_duration = 2131427333;

    public static final int rntv_default_decimal_place = 2131427334;

    public static final int rntv_default_decimal_place_max = 2131427335;

    public static final int rntv_default_decimal_place_min = 2131427336;

    public static final int rntv_default_num_end = 2131427337;

    public static final int rntv_default_num_start = 2131427338;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_country_picker = 2131558428;

    public static final int batter_info = 2131558432;

    public static final int checker_activity = 2131558435;

    public static final int dialog_ratings = 2131558438;

    public static final int discovery_devices = 2131558439;

    public static final int edit_dialog = 2131558441;

    public static final int help = 2131558444;

    public static final int help_guider = 2131558445;

    public static final int item_country = 2131558446;

    public static final int items = 2131558447;

    public static final int list_of_devices = 2131558448;

    public static final int loading_class = 2131558450;

    public static final int loadingopenad = 2131558451;

    public static final int login_dialog = 2131558452;

    public static final int main_menu = 2131558453;

    public static final int optimizer = 2131558535;

    public static final int password_lister = 2131558536;

    public static final int ping_activity = 2131558537;

    public static final int signals_test = 2131558542;

    public static final int sub_layouts = 2131558545;

    public static final int take_consent = 2131558547;

    public static final int test_of_speed = 2131558549;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 2131689472;

    public static final int ic_launcher_background = 2131689473;

    public static final int ic_launcher_foreground = 2131689474;

    public static final int ic_launcher_round = 2131689475;
  }

  public static final class raw {
    private raw() {}

    public static final int loading_good = 2131755014;
  }

  public static final class string {
    private string() {}

    public static final int AppID = 2131820544;

    public static final int Banner = 2131820545;

    public static final int BannerBk = 2131820546;

    public static final int Inter = 2131820548;

    public static final int IntersBk = 2131820549;

    public static final int NativeBk = 2131820550;

    public static final int a2 = 2131820551;

    public static final int a2323dfs = 2131820552;

    public static final int aa2 = 2131820553;

    public static final int ads23 = 2131820581;

    public static final int app_name = 2131820583;

    public static final int asd2 = 2131820595;

    public static final int asd22czxc = 2131820596;

    public static final int auto = 2131820597;

    public static final int b2nn = 2131820598;

    public static final int background_run = 2131820599;

    public static final int background_service = 2131820600;

    public static final int battery_percentage = 2131820601;

    public static final int bm6bmn = 2131820602;

    public static final int bm8 = 2131820603;

    public static final int bmbm = 2131820604;

    public static final int bmny = 2131820605;

    public static final int bmny3 = 2131820606;

    public static final int bmnyvbbb = 2131820607;

    public static final int bn6 = 2131820608;

    public static final int bngj = 2131820609;

    public static final int bnm = 2131820610;

    public static final int bnm32 = 2131820611;

    public static final int bnm56 = 2131820612;

    public static final int bnm5656 = 2131820613;

    public static final int bnm66 = 2131820614;

    public static final int bnm6bf = 2131820615;

    public static final int bnmbn8 = 2131820616;

    public static final int bnmbnm6 = 2131820617;

    public static final int bnmgh = 2131820618;

    public static final int bnmjjj = 2131820619;

    public static final int bnmy = 2131820620;

    public static final int bnmyb = 2131820621;

    public static final int bnmym = 2131820622;

    public static final int bnmyy8 = 2131820623;

    public static final int btn_discover_cancel = 2131820624;

    public static final int btn_ok = 2131820625;

    public static final int bvmbnm2 = 2131820626;

    public static final int c2h = 2131820627;

    public static final int c335 = 2131820628;

    public static final int c35 = 2131820629;

    public static final int click_region = 2131820633;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131820634;

    public static final int connecte_na = 2131820653;

    public static final int cvxb445 = 2131820655;

    public static final int cz221 = 2131820656;

    public static final int czc3 = 2131820657;

    public static final int discount = 2131820659;

    public static final int discover_1 = 2131820660;

    public static final int download = 2131820661;

    public static final int error1 = 2131820679;

    public static final int error_downloader = 2131820680;

    public static final int error_uploader = 2131820681;

    public static final int fdddd = 2131820686;

    public static final int feature1 = 2131820687;

    public static final int feature2 = 2131820688;

    public static final int feature3 = 2131820689;

    public static final int ffeature1 = 2131820690;

    public static final int ffeature3 = 2131820691;

    public static final int ffeature4 = 2131820692;

    public static final int ffeatures = 2131820693;

    public static final int fff4544 = 2131820694;

    public static final int fffeature2 = 2131820695;

    public static final int fftr = 2131820696;

    public static final int fgh02 = 2131820697;

    public static final int fgh20 = 2131820698;

    public static final int fgh5n = 2131820699;

    public static final int free = 2131820700;

    public static final int gcm_defaultSenderId = 2131820701;

    public static final int ggby = 2131820702;

    public static final int ggg555 = 2131820703;

    public static final int gggg = 2131820704;

    public static final int ghj = 2131820705;

    public static final int ghn6f = 2131820706;

    public static final int google_api_key = 2131820707;

    public static final int google_app_id = 2131820708;

    public static final int google_crash_reporting_api_key = 2131820709;

    public static final int google_storage_bucket = 2131820710;

    public static final int hbnm = 2131820711;

    public static final int hoster_unknw = 2131820712;

    public static final int how_to_use = 2131820713;

    public static final int internal_memory = 2131820714;

    public static final int internet_na = 2131820715;

    public static final int jj = 2131820716;

    public static final int jk7 = 2131820717;

    public static final int loc_na = 2131820718;

    public static final int m = 2131820719;

    public static final int managesub_btn = 2131820726;

    public static final int managesubs = 2131820727;

    public static final int mb6bmn = 2131820728;

    public static final int mmm = 2131820755;

    public static final int monthly = 2131820756;

    public static final int nativee = 2131820760;

    public static final int network_error = 2131820761;

    public static final int nmnm = 2131820762;

    public static final int nnnn = 2131820763;

    public static final int no_rate = 2131820764;

    public static final int notification_id = 2131820765;

    public static final int nt2 = 2131820769;

    public static final int nvbmg = 2131820770;

    public static final int nvbn5 = 2131820771;

    public static final int nvbngfg8f = 2131820772;

    public static final int ok = 2131820781;

    public static final int opti_1 = 2131820782;

    public static final int opti_2 = 2131820783;

    public static final int opti_3 = 2131820784;

    public static final int opti_4 = 2131820785;

    public static final int opti_5 = 2131820786;

    public static final int optimizer = 2131820787;

    public static final int optimizer_explain = 2131820788;

    public static final int optimzing = 2131820789;

    public static final int passw_admin1 = 2131820790;

    public static final int passwords_guide = 2131820791;

    public static final int pending = 2131820792;

    public static final int ping = 2131820793;

    public static final int ping_explain = 2131820794;

    public static final int pinger = 2131820795;

    public static final int planforweek = 2131820796;

    public static final int planforyear = 2131820797;

    public static final int planmonth = 2131820798;

    public static final int ppAll = 2131820799;

    public static final int pprime = 2131820800;

    public static final int preferences_port_end_summary = 2131820801;

    public static final int premium = 2131820802;

    public static final int premium2 = 2131820803;

    public static final int premium3 = 2131820804;

    public static final int premium_terms_explain = 2131820805;

    public static final int price = 2131820806;

    public static final int priply = 2131820807;

    public static final int project_id = 2131820808;

    public static final int purchase_now = 2131820809;

    public static final int r_settings1 = 2131820810;

    public static final int ram = 2131820811;

    public static final int rate_ask = 2131820812;

    public static final int region_select = 2131820813;

    public static final int region_select_explain = 2131820814;

    public static final int restore = 2131820815;

    public static final int sdfv = 2131820823;

    public static final int search_country = 2131820824;

    public static final int search_for = 2131820825;

    public static final int selected = 2131820827;

    public static final int selected_region = 2131820828;

    public static final int signal = 2131820829;

    public static final int speed_test = 2131820830;

    public static final int speedtest_guide = 2131820831;

    public static final int st5 = 2131820832;

    public static final int start = 2131820833;

    public static final int stop = 2131820835;

    public static final int stop_service = 2131820836;

    public static final int subbutton = 2131820837;

    public static final int subscribe_btn = 2131820838;

    public static final int subscribed_success = 2131820839;

    public static final int tap_return = 2131820840;

    public static final int temperature = 2131820841;

    public static final int this_premium = 2131820842;

    public static final int trial = 2131820843;

    public static final int type_here = 2131820966;

    public static final int unlock_premium = 2131820967;

    public static final int upload = 2131820968;

    public static final int user_cancel = 2131820969;

    public static final int vbn22 = 2131820970;

    public static final int vbn330 = 2131820971;

    public static final int vbn96 = 2131820972;

    public static final int vnvbn8 = 2131820973;

    public static final int vsdv34 = 2131820974;

    public static final int vv345 = 2131820975;

    public static final int vvbnvnv5 = 2131820976;

    public static final int vvvv5 = 2131820977;

    public static final int wee3 = 2131820979;

    public static final int weekly = 2131820980;

    public static final int wifi_graph = 2131820981;

    public static final int wifi_router_help = 2131820982;

    public static final int wifi_scan = 2131820983;

    public static final int wifi_signal = 2131820984;

    public static final int wifi_signals = 2131820985;

    public static final int xcv3 = 2131820986;

    public static final int xcvb = 2131820987;

    public static final int xcvb4cvb = 2131820988;

    public static final int xcxs2 = 2131820989;

    public static final int xdcfvb4 = 2131820990;

    public static final int xzc22 = 2131820991;

    public static final int y87 = 2131820992;

    public static final int ybnm = 2131820993;

    public static final int yearly = 2131820994;

    public static final int yes_rate = 2131820995;

    public static final int ynbm = 2131820996;

    public static final int yy5 = 2131820997;

    public static final int yynbvv = 2131820998;

    public static final int yynnn = 2131820999;

    public static final int zcx22 = 2131821000;

    public static final int zxc23c = 2131821001;

    public static final int zxczxc2 = 2131821002;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme = 2131886086;

    public static final int MyDialogTheme = 2131886245;

    public static final int SearchStyler = 2131886273;

    public static final int adOpener = 2131886445;

    public static final int btn_neg = 2131886446;

    public static final int btn_positive = 2131886447;
  }

  public static final class styleable {
    private styleable() {}

    public static final int RiseNumberTextView_rntv_anim_duration = 0;

    public static final int RiseNumberTextView_rntv_decimal_place = 1;

    public static final int RiseNumberTextView_rntv_num_end = 2;

    public static final int RiseNumberTextView_rntv_num_start = 3;

    public static final int[] RiseNumberTextView = new int[] {
      2130968997, 2130968998, 2130968999, 2130969000
    };
  }

  public static final class xml {
    private xml() {}

    public static final int preferences = 2132017155;
  }
}
