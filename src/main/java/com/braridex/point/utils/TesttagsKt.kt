package com.braridex.point.utils
