package com.braridex.point.managers
