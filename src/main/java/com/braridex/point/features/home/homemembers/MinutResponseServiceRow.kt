package com.braridex.point.features.home.homemembers
