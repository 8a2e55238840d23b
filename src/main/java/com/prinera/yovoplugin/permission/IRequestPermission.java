/*
 * Single-method callback contract that passes implementers an EButtonResponse for the GAID
 * permission request.
 */
package com.prinera.yovoplugin.permission;

import com.prinera.yovoplugin.common.EButtonResponse;

public interface IRequestPermission
{
  void OnShowRequestPermissionGAID(EButtonResponse button);
}
