package com.braridex.point.features.home.addhome
