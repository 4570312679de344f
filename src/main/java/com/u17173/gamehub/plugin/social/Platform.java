package com.u17173.gamehub.plugin.social;

/**
 * Social platforms that share and login actions can target.
 */
public enum Platform {

  /**
   * 微信好友
   */
  WECHAT,

  /**
   * 微信朋友圈
   */
  WECHAT_MOMENTS,

  /**
   * 微信收藏
   */
  WECHAT_FAVORITE,

  /**
   * QQ
   */
  QQ,

  /**
   * 新浪
   */
  SINA,

  /**
   * Facebook
   */
  FACEBOOK,

  /**
   * Twitter
   */
  TWITTER,

  /**
   * Instagram
   */
  INSTAGRAM,

  /**
   * LinkedIn
   */
  LINKEDIN
}
