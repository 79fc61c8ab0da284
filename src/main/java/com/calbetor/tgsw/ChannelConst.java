package com.calbetor.tgsw;

/**
 * 渠道常量
 */
public class ChannelConst {
	
	/**
	 * 努比亚
	 */
	public static final int CHAN_ID_NUBIYA = 3;
	
	
	/**
	 * 出件测试
	 */
	public static final int CHAN_ID_CHUJIAN_TEST = 4;
		
   /**
   * 出件
   */
  public static final int CHAN_ID_CHUJIAN = 6;
  
  /**
   * 奇遇
   */
  public static final int CHAN_ID_QIYU = 301;
   

  /**
   * 360
   */
  public static final int CHAN_ID_360 = 16;
  
  /**
   * 联想
   */
  public static final int CHAN_ID_LENOVO = 23;
  
  /**
   * 百度
   */
  public static final int CHAN_ID_BAIDU = 12;
  
  
  /**
   * UC
   */
  public static final int CHAN_ID_UC = 10;
  
  
  /**
   * 小米
   */
  public static final int CHAN_ID_XIAOMI = 17;
  
  
  /**
   * 华为
   */
  public static final int CHAN_ID_HUAWEI = 114;
    
  
  /**
   * YSDK
   */
  public static final int CHAN_ID_YSDK = 51;
  

  /**
   * YSDK 投放渠道A
   */
  public static final int CHAN_ID_YSDK_TOUFANG_A = 203;
  
  /**
   * YSDK 切换支付
   */
  public static final int CHAN_ID_YSDK_SWITCH_PAY = 204;
      
  /**
   * 出件投放渠道A
   */
  public static final int CHAN_ID_CHUJIAN_TOUFANG_A = 200;
  
  /**
   * 出件投放渠道B
   */
  public static final int CHAN_ID_CHUJIAN_TOUFANG_B = 201;
  
  
  /**
   * 出件投放渠道图形
   */
  public static final int CHAN_ID_CHUJIAN_TOUFANG_TUNXING = 202;
  
  
  
  /**
   * 爱奇艺
   */
  public static final int CHAN_ID_IQIYI = 49;
  
  
  /**
   * bilibili
   */
  public static final int CHAN_ID_BStation = 132;
  
  
  
  
  /**
   * OPPO
   */
  public static final int CHAN_ID_OPPO = 19;
  
  /**
   * VIVO
   */
  public static final int CHAN_ID_VIVO = 20;
  
  /**
   * 酷派
   */
  public static final int CHAN_ID_KUPAI= 32;   
  
  /**
   * 金立
   */
  public static final int CHAN_ID_JINLI = 34;
  
  /**
   * 37
   * 37GM99
   */
  public static final int CHAN_ID_GAMES37GM99 = 1000;
  
  
  
  /**
   * 魅族
   */
  public static final int CHAN_ID_MEIZU = 31;
  
  /**
   * IOS
   * 
   */
  public static final int CHAN_ID_IOS = 215;
  
  /**
   * 阅文
   */
  public static final int CHAN_ID_YUEWEN = 120;
  

  /**
   * IOS 马甲包1
   */
  public static final int CHAN_ID_IOS_MAJIA_1 = 216;
  

  /**
   * IOS 马甲包2
   */
  public static final int CHAN_ID_IOS_MAJIA_2 = 217;

  /**
   * IOS 马甲包3
   */
  public static final int CHAN_ID_IOS_MAJIA_3 = 218;

  
  
  /**
   * 三星
   */
  public static final int CHAN_ID_SANXING = 91;
  
  /**
   * 快玩
   */
  public static final int CHAN_ID_KUAIWAN = 310;
  

  
  /**
   * 无凡
   */
  public static final int CHAN_ID_WUFAN = 58;
  
  
  
  /**
   * 9377
   */
  public static final int CHAN_ID_9377 = 300;
  
  
  /**
   * 4399
   */
  public static final int CHAN_ID_4399 = 18;
  
  
  
  /**
   * 激活游戏
   */
  public static final int DT_ActivateGame = 100;
  
  /**
   * 加载完成
   */
  public static final int DT_LoadOver = 101;
        
  /**
   * 登录成功
   */
  public static final int DT_LoginSuccess = 102;

  /**
   * 保存用户数据
   */
  public static final int DT_SaveUserData = 103;

  /**
   * 支付完成
   */
  public static final int DT_PaySuccess = 104;

  /**
   * 选择服务器
   */
  public static final int DT_SelectServer = 1;
  
  /**
   * 创建角色
   */
  public static final int DT_CreateRole = 2;
  
  /**
   * 进入游戏
   */
  public static final int DT_EnterGame = 3;
    
  /**
   * 等级提升
   */
  public static final int DT_LevelUp= 4;
  
  /**
   * 退出游戏
   */
  public static final int DT_ExitGame = 5;
  

  /**
   * 登出
   */
  public static final int DT_Logout = 900;
  
  
}
