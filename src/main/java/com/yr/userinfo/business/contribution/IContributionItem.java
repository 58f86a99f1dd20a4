/*
 * Lets the contribution list display rows of any response type that can supply these four strings.
 */
package com.yr.userinfo.business.contribution;

/**
 * 贡献榜的一行：昵称、头像、贡献的米币数和名次。
 */
public interface IContributionItem {

    String getINickName();

    String getIAvatarUrl();

    String getIContributionMiBiNumber();

    String getIIndex();
}
