package com.torvolia.ai.children.bed.stories.android;

public final class R {
  private R() {}

  public static final class bool {
    public static final int onboarding_audio = 2130968596;

    private bool() {}
  }

  public static final class drawable {
    public static final int abricots = 2131165841;

    public static final int astronaut = 2131165824;

    public static final int bananes = 2131165837;

    public static final int books = 2131165273;

    public static final int button_create = 2131165285;

    public static final int button_stories = 2131165286;

    public static final int caturina = 2131165827;

    public static final int citrons_verts = 2131165838;

    public static final int create_logo = 2131165308;

    public static final int creation_icon = 2131165310;

    public static final int davycroquet = 2131165834;

    public static final int dino = 2131165825;

    public static final int grapefruit = 2131165836;

    public static final int hello_kitty = 2131165835;

    public static final int homepage = 2131165335;

    public static final int homepage2 = 2131165336;

    public static final int ic_lock = 2131165339;

    public static final int jerry = 2131165832;

    public static final int mickey = 2131165828;

    public static final int my_creations = 2131165351;

    public static final int onboarding_audio = 2131165366;

    public static final int onboarding_created_story1 = 2131165367;

    public static final int onboarding_created_story2 = 2131165368;

    public static final int onboarding_created_story3 = 2131165369;

    public static final int onboarding_first = 2131165370;

    public static final int onboarding_stories = 2131165371;

    public static final int oranges = 2131165842;

    public static final int peche = 2131165839;

    public static final int pommes = 2131165840;

    public static final int sponch = 2131165829;

    public static final int tinkerbel = 2131165830;

    public static final int tom = 2131165831;

    public static final int trisca = 2131165826;

    public static final int viiny = 2131165833;

    public static final int writing_story = 2131165444;

    private drawable() {}
  }

  public static final class font {
    public static final int fredoka = 2131230720;

    public static final int fredoka_light = 2131230721;

    public static final int fredoka_semibold = 2131230722;

    private font() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 2131558400;

    public static final int ic_launcher_background = 2131558401;

    public static final int ic_launcher_foreground = 2131558402;

    public static final int ic_launcher_monochrome = 2131558403;

    private mipmap() {}
  }

  public static final class raw {
    public static final int lubally = 2131623937;

    private raw() {}
  }

  public static final class string {
    public static final int access_creation = 2131689499;

    public static final int access_saved = 2131689500;

    public static final int add_character = 2131689501;

    public static final int added_fav = 2131689502;

    public static final int all = 2131689511;

    public static final int annual = 2131689513;

    public static final int app_name = 2131689523;

    public static final int audio = 2131689524;

    public static final int audio_only = 2131689525;

    public static final int bresil = 2131689528;

    public static final int cancel_anytime = 2131689529;

    public static final int characters = 2131689533;

    public static final int characters_max = 2131689542;

    public static final int characters_placeholder = 2131689543;

    public static final int click_book = 2131689545;

    public static final int client_error = 2131689546;

    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131689549;

    public static final int complete_cancel_desc = 2131689568;

    public static final int complete_cancel_title = 2131689569;

    public static final int complete_length_desc = 2131689570;

    public static final int complete_length_title = 2131689571;

    public static final int complete_personalisation_desc = 2131689572;

    public static final int complete_personalisation_title = 2131689573;

    public static final int complete_unlimited_desc = 2131689574;

    public static final int complete_unlimited_title = 2131689575;

    public static final int create = 2131689578;

    public static final int cta_no_trial = 2131691008;

    public static final int create_button = 2131689579;

    public static final int create_story = 2131689580;

    public static final int delete_cache = 2131689587;

    public static final int delete_cache_button = 2131689588;

    public static final int delete_character = 2131689589;

    public static final int description_notification_reminder = 2131689590;

    public static final int educative = 2131689592;

    public static final int educative_placeholder = 2131689601;

    public static final int emotions = 2131689613;

    public static final int emotions_placeholder = 2131689614;

    public static final int epoque = 2131689616;

    public static final int epoque_placeholder = 2131689617;

    public static final int error_download = 2131689619;

    public static final int error_service_unavailable = 2131689620;

    public static final int favorites = 2131689625;

    public static final int favorites_title = 2131689626;

    public static final int france = 2131689627;

    public static final int free_trial_1 = 2131689628;

    public static final int free_trial_2 = 2131689629;

    public static final int free_trial_3 = 2131689630;

    public static final int free_trial_desc_1 = 2131689631;

    public static final int free_trial_desc_2 = 2131689632;

    public static final int free_trial_desc_3 = 2131689633;

    public static final int gcm_defaultSenderId = 2131689634;

    public static final int google_api_key = 2131689635;

    public static final int google_app_id = 2131689636;

    public static final int google_crash_reporting_api_key = 2131689637;

    public static final int google_storage_bucket = 2131689638;

    public static final int homepage_title = 2131689639;

    public static final int info = 2131689642;

    public static final int info_details = 2131689643;

    public static final int length_field = 2131689647;

    public static final int lets_go = 2131689652;

    public static final int listen = 2131689653;

    public static final int localisation = 2131689654;

    public static final int localisation_placeholder = 2131689661;

    public static final int lot_of_creations = 2131689666;

    public static final int make_your_choice = 2131689667;

    public static final int miss_info = 2131689668;

    public static final int month = 2131689669;

    public static final int moral = 2131689670;

    public static final int moral_placeholder = 2131689679;

    public static final int more_details = 2131689681;

    public static final int my_stories = 2131689682;

    public static final int name_empty = 2131689683;

    public static final int next = 2131689685;

    public static final int onboarding_4 = 2131689690;

    public static final int onboarding_4_desc = 2131689691;

    public static final int onboarding_creation1 = 2131689692;

    public static final int onboarding_creation2 = 2131689693;

    public static final int onboarding_creation3 = 2131689694;

    public static final int onboarding_creation_desc1 = 2131689695;

    public static final int onboarding_creation_desc2 = 2131689696;

    public static final int onboarding_creation_desc3 = 2131689697;

    public static final int onboarding_eight = 2131690119;

    public static final int onboarding_eleven = 2131690122;

    public static final int onboarding_first = 2131689698;

    public static final int onboarding_first_desc = 2131689699;

    public static final int onboarding_five = 2131690116;

    public static final int onboarding_four = 2131690115;

    public static final int onboarding_nine = 2131690120;

    public static final int onboarding_one = 2131690112;

    public static final int onboarding_second = 2131689700;

    public static final int onboarding_second_desc = 2131689701;

    public static final int onboarding_seven = 2131690118;

    public static final int onboarding_six = 2131690117;

    public static final int onboarding_ten = 2131690121;

    public static final int onboarding_third = 2131689702;

    public static final int onboarding_third_desc = 2131689703;

    public static final int onboarding_three = 2131690114;

    public static final int onboarding_twelve = 2131690123;

    public static final int onboarding_two = 2131690113;

    public static final int place = 2131689713;

    public static final int place_max = 2131689722;

    public static final int place_placeholder = 2131689723;

    public static final int portugal = 2131689725;

    public static final int premium_characters = 2131689727;

    public static final int premium_only = 2131689728;

    public static final int previous = 2131689729;

    public static final int priceMonth = 2131689730;

    public static final int priceMonthNoTrial = 2131689731;

    public static final int priceYear = 2131689732;

    public static final int priceYearTrial = 2131689733;

    public static final int privacy_policy = 2131689734;

    public static final int pro = 2131689735;

    public static final int pro2 = 2131689736;

    public static final int project_id = 2131689737;

    public static final int reminders_notification_channel_id = 2131689741;

    public static final int reminders_notification_channel_name = 2131689742;

    public static final int removed_fav = 2131689743;

    public static final int report_cancel = 2131689744;

    public static final int report_desc = 2131689745;

    public static final int report_ok = 2131689746;

    public static final int report_title = 2131689747;

    public static final int report_toast = 2131689748;

    public static final int restored_button = 2131689749;

    public static final int restored_failed = 2131689750;

    public static final int review1 = 2131689751;

    public static final int review2 = 2131689752;

    public static final int review3 = 2131689753;

    public static final int review_title = 2131689754;

    public static final int sequel_story = 2131689766;

    public static final int show_sub = 2131689767;

    public static final int skip = 2131689768;

    public static final int start_free_trial = 2131689769;

    public static final int step1_desc = 2131689771;

    public static final int step1_title = 2131689772;

    public static final int step2_desc = 2131689773;

    public static final int step2_title = 2131689774;

    public static final int step3_desc = 2131689775;

    public static final int step3_title = 2131689776;

    public static final int step4_desc = 2131689777;

    public static final int step4_title = 2131689778;

    public static final int step5_desc = 2131689779;

    public static final int step5_title = 2131689780;

    public static final int step6_desc = 2131689781;

    public static final int step6_title = 2131689782;

    public static final int step7_desc = 2131689783;

    public static final int step7_title = 2131689784;

    public static final int stories = 2131689785;

    public static final int story_created_title = 2131689817;

    public static final int story_title = 2131689832;

    public static final int subscribe = 2131689835;

    public static final int subscribed = 2131689836;

    public static final int terms_use = 2131689841;

    public static final int theme = 2131689842;

    public static final int theme_placeholder = 2131689851;

    public static final int title_free_trial = 2131689889;

    public static final int title_notification_reminder = 2131689897;

    public static final int trial = 2131689902;

    public static final int tryPurchase = 2131689903;

    public static final int try_prompt = 2131689904;

    public static final int unlimited_creation = 2131689905;

    public static final int unlock_all = 2131689906;

    public static final int unsubscribe = 2131689907;

    public static final int wait = 2131689910;

    public static final int what_personalize = 2131689911;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme = 2131755013;

    private style() {}
  }

  public static final class xml {
    public static final int remote_config_defaults = 2131886081;

    private xml() {}
  }
}
