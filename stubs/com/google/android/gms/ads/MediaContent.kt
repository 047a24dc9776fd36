// Stand-in for the Google Mobile Ads native-ad media content: no ad ever carries one here.
package com.google.android.gms.ads

interface MediaContent
