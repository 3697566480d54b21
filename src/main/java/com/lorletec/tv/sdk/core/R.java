package com.lorletec.tv.sdk.core;

public final class R {

    public static final class color {
        public static final int black_bg = 2130968576;
        public static final int blue_bg = 2130968577;
        public static final int hui_bg = 2130968578;
        public static final int lan_bg = 2130968579;
        public static final int red_bg = 2130968580;
        public static final int white_bg = 2130968581;
        public static final int xuered_bg = 2130968582;
    }

    public static final class drawable {
        public static final int btn_selector = 2130837504;
        public static final int btnback = 2130837505;
        public static final int button_select = 2130837506;
        public static final int check_agr2 = 2130837507;
        public static final int check_showp2 = 2130837508;
        public static final int corners_bg = 2130837509;
        public static final int dialog_bg = 2130837510;
        public static final int ic_launcher = 2130837511;
        public static final int loading_animation = 2130837512;
        public static final int push_bottom_in = 2130837513;
        public static final int push_bottom_out = 2130837514;
        public static final int ruyou_dialog_bg = 2130837515;
        public static final int ruyou_input_bg = 2130837516;
        public static final int ruyou_mouse = 2130837517;
        public static final int ruyou_rect_down = 2130837518;
        public static final int ruyou_rect_up = 2130837519;
        public static final int ruyou_user_logo = 2130837520;
        public static final int ruyou_welcome_tvbg_2_2_6 = 2130837521;
        public static final int ruyou_wifi = 2130837522;
        public static final int selector_key_del = 2130837523;
        public static final int shape_input_area = 2130837524;
        public static final int yst_bg = 2130837525;
        public static final int yst_cg = 2130837526;
        public static final int yst_chenggong = 2130837527;
        public static final int yst_down = 2130837528;
        public static final int yst_edittext_bg_nor = 2130837529;
        public static final int yst_fanhui = 2130837530;
        public static final int yst_huaxia = 2130837531;
        public static final int yst_ic_fp_40px = 2130837532;
        public static final int yst_icon_clean = 2130837533;
        public static final int yst_inputkuang = 2130837534;
        public static final int yst_left = 2130837535;
        public static final int yst_meixuanzhongg = 2130837536;
        public static final int yst_publicloading = 2130837537;
        public static final int yst_sb = 2130837538;
        public static final int yst_shibai1 = 2130837539;
        public static final int yst_suxian = 2130837540;
        public static final int yst_top = 2130837541;
        public static final int yst_wx = 2130837542;
        public static final int yst_xuanzhongg = 2130837543;
        public static final int yst_yinlian = 2130837544;
        public static final int yst_zfb = 2130837545;
        public static final int yst_zhongjian = 2130837546;
        public static final int yuan = 2130837547;
        public static final int yuanrun = 2130837548;
        public static final int yuanrun_lan = 2130837549;
        public static final int yuanrun_yellow = 2130837550;
    }

    public static final class id {
        public static final int agree = 2131099683;
        public static final int back = 2131099676;
        public static final int btn_keys = 2131099659;
        public static final int comment = 2131099682;
        public static final int dialog_view = 2131099670;
        public static final int diglo = 2131099658;
        public static final int getide = 2131099681;
        public static final int gv_keybord = 2131099669;
        public static final int imageView1 = 2131099691;
        public static final int img = 2131099671;
        public static final int img_cancel = 2131099661;
        public static final int imgtwo = 2131099684;
        public static final int lin2 = 2131099679;
        public static final int linear_pass = 2131099660;
        public static final int mobile_login = 2131099675;
        public static final int phone_num = 2131099678;
        public static final int quick_enter = 2131099674;
        public static final int safebind = 2131099685;
        public static final int sms_code = 2131099680;
        public static final int tipTextView = 2131099672;
        public static final int title = 2131099677;
        public static final int tv_cancel = 2131099694;
        public static final int tv_content = 2131099693;
        public static final int tv_fingerpay = 2131099662;
        public static final int tv_head = 2131099692;
        public static final int tv_pass1 = 2131099663;
        public static final int tv_pass2 = 2131099664;
        public static final int tv_pass3 = 2131099665;
        public static final int tv_pass4 = 2131099666;
        public static final int tv_pass5 = 2131099667;
        public static final int tv_pass6 = 2131099668;
        public static final int user_logo = 2131099673;
        public static final int yst_btn_ok = 2131099687;
        public static final int yst_button_next = 2131099690;
        public static final int yst_button_pays = 2131099716;
        public static final int yst_button_repeat = 2131099697;
        public static final int yst_buttonfanhui = 2131099720;
        public static final int yst_edit_inputcaptcha = 2131099696;
        public static final int yst_edit_inputcvn = 2131099703;
        public static final int yst_edit_inputidcard = 2131099700;
        public static final int yst_edit_inputname = 2131099701;
        public static final int yst_edit_inputnewbankcard = 2131099689;
        public static final int yst_edit_inputphone = 2131099704;
        public static final int yst_edit_inputphoned = 2131099705;
        public static final int yst_edit_inputphones = 2131099706;
        public static final int yst_edit_inputphonesd = 2131099710;
        public static final int yst_edit_inputphonesdd = 2131099709;
        public static final int yst_edit_inputphonesddd = 2131099708;
        public static final int yst_edit_inputphonesdgr = 2131099712;
        public static final int yst_edit_inputphonesfff = 2131099707;
        public static final int yst_edit_inputphonesfg = 2131099711;
        public static final int yst_edit_inputselectpws = 2131099715;
        public static final int yst_edit_inputshezhipws = 2131099714;
        public static final int yst_edit_inputyouxiaoqi = 2131099702;
        public static final int yst_imageViewcard = 2131099648;
        public static final int yst_imageViewshangyibu = 2131099688;
        public static final int yst_imageViewshifuxuanzhong = 2131099650;
        public static final int yst_listview = 2131099722;
        public static final int yst_losefanhui = 2131099718;
        public static final int yst_ltwx = 2131099724;
        public static final int yst_ltzfb = 2131099723;
        public static final int yst_text_dingdanid = 2131099728;
        public static final int yst_text_money = 2131099725;
        public static final int yst_text_shname = 2131099726;
        public static final int yst_text_spname = 2131099727;
        public static final int yst_textViewchaxuncard = 2131099649;
        public static final int yst_textViewcreditcard = 2131099699;
        public static final int yst_textViewdebitcard = 2131099731;
        public static final int yst_textViewdebitcardname = 2131099730;
        public static final int yst_textViewtishia = 2131099717;
        public static final int yst_textViewxinyongcardname = 2131099698;
        public static final int yst_textcgmoney = 2131099719;
        public static final int yst_textphone = 2131099695;
        public static final int yst_textviewaddcard = 2131099721;
        public static final int yst_textyonghuxieyi = 2131099713;
        public static final int yst_txt_tishicuowuma = 2131099729;
        public static final int yst_txtanchu = 2131099686;
    }

    public static final class layout {
        public static final int chaxuncard = 2130903040;
        public static final int dialoglayout = 2130903042;
        public static final int item_gride = 2130903043;
        public static final int layout_popup_bottom = 2130903044;
        public static final int loading_dialog = 2130903045;
        public static final int ruyou_enter_tip = 2130903046;
        public static final int ruyou_register = 2130903047;
        public static final int tanchukuang = 2130903048;
        public static final int yst_activity_addcard = 2130903049;
        public static final int yst_activity_fingerpay = 2130903050;
        public static final int yst_activity_inputcaptcha = 2130903051;
        public static final int yst_activity_inputcreditcard = 2130903052;
        public static final int yst_activity_inputpaypws = 2130903053;
        public static final int yst_activity_paylose = 2130903054;
        public static final int yst_activity_paysuccess = 2130903055;
        public static final int yst_activity_selectbankcard = 2130903056;
        public static final int yst_activity_tvjiazai = 2130903057;
        public static final int yst_activity_tvlose = 2130903058;
        public static final int yst_activity_tvsuccess = 2130903059;
        public static final int yst_actviity_inputcardinfo = 2130903060;
    }

    public static final class style {
        public static final int AnimBottom = 2131034112;
        public static final int MyDialog = 2131034113;
        public static final int dialog = 2131034114;
        public static final int loading_dialog = 2131034115;
        public static final int ruyou_regist_dialog = 2131034116;
    }
}
