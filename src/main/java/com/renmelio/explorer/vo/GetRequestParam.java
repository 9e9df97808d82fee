package com.renmelio.explorer.vo;

/** The parameters of the update request, which ChannelUtils.encodeParams turns into a string. */
public class GetRequestParam {
}
