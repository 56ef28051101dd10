/*
 * Checks for a newer release without blocking the caller. When online, a worker thread reads the
 * first line at the UPDATE_URL string resource as an integer and compares it with the installed
 * versionCode. Only a strictly larger number leads to the dialog, which is posted back through the
 * activity's handler; its Update button opens APP_URL in a view intent. Any failure along the way
 * is swallowed, so no dialog appears.
 */
package com.vallerio.cowsvsaliens;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers the store page when the studio publishes a newer version than the installed one.
 */
public class UpdateHelper
{
	public static void CheckForUpdate()
	{
		final Context context = XMGBaseActivity.getContext();
		if (!XMGBaseActivity.isOnline())
		{
			return;
		}
		Thread thread = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					BufferedReader reader = new BufferedReader(new InputStreamReader(
							new URL(context.getString(R.string.UPDATE_URL)).openStream()));
					// A blank or missing first line throws here and ends in the catch below, as a
					// failed parse does.
					int newestVersion = Integer.parseInt(reader.readLine().trim());
					reader.close();
					int installedVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					if (newestVersion > installedVersion)
					{
						XMGBaseActivity.getHandler().post(new Runnable()
						{
							public void run()
							{
								showUpdateDialog(context);
							}
						});
					}
				}
				catch (Exception e)
				{
					// Offline, unreachable or no version: no update is offered.
				}
			}
		};
		thread.start();
	}

	private static void showUpdateDialog(final Context context)
	{
		new AlertDialog.Builder(context).setTitle("Update available")
		.setMessage("A new version of the game is available.")
		.setPositiveButton("Update", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.APP_URL))));
			}
		})
		.setNegativeButton("Later", null).setIcon(R.drawable.icon).show();
	}
}
